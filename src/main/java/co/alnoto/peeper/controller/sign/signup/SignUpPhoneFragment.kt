/*
 * Collects the phone number for sign-up, with its country, and sends a phone authentication
 * request. The sign-up info arrives as a fragment argument, and the selected country and typed
 * number are copied into one reusable SendPhoneAuthRequest by Rx subscriptions. The send button is
 * enabled only while the number field is non-empty. A successful reply stores the returned phone
 * and secret on the user info and moves on to profile editing, and a PHONE_ALREADY_AUTHENTICATED
 * error shows a duplicate-phone dialog instead.
 */
package co.alnoto.peeper.controller.sign.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.addToDisposeBag
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.controller.sign.main.SignMainFragment
import co.alnoto.peeper.controller.sign.model.SignUpUserInfo
import co.alnoto.peeper.databinding.SignUpPhoneBinding
import co.alnoto.peeper.model.Country
import co.alnoto.peeper.model.CountryInfo
import co.alnoto.peeper.model.server.ErrorCode
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.model.server.SendPhoneAuthRequest
import co.alnoto.peeper.model.server.SendPhoneAuthResponse
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.ui2.asObservable
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_sign_up_phone.*

class SignUpPhoneFragment : PeepFragment() {
    companion object {
        /**
         * Packs the user info into the arguments Bundle under SignMainFragment.userInfoKey, which
         * onCreate reads back, so the fragment should be built through this method.
         */
        fun newInstance(userInfo: SignUpUserInfo): SignUpPhoneFragment {
            val fragment = SignUpPhoneFragment()

            val args = Bundle()
            args.putParcelable(SignMainFragment.userInfoKey, userInfo)

            fragment.arguments = args
            return fragment
        }

    }

    // Shared sign-up state: the country subscription writes countryCode here and the success
    // handler writes phone and secret here before it is handed on.
    lateinit var userInfo: SignUpUserInfo

    // Holds null until onViewCreated sets the first country; the labels and the request's cc
    // follow every later set.
    val selectedCountry: ObservableValue<Country> = ObservableValue(null)
    // One request object for the fragment's lifetime, filled in field by field by the
    // subscriptions below and sent as is by requestPhoneAuth.
    val phoneAuthRequest = SendPhoneAuthRequest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.userInfo = arguments.getParcelable(SignMainFragment.userInfoKey)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SignUpPhoneBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to the first known country when no current one is available
        val currentCountry = CountryInfo.shared.current() ?: CountryInfo.shared.countries.first()
        selectedCountry.set(currentCountry)

        // Each country change refreshes both labels and keeps phoneAuthRequest.cc and
        // userInfo.countryCode equal to the region code; a countryCode of 1, for example, shows
        // "+1" on the button.
        addToDisposeBag(selectedCountry.changes.subscribe {
            tv_mobile_country.text = selectedCountry.value?.countryName
            btn_country_code.text = "+${selectedCountry.value?.countryCode}"

            phoneAuthRequest.cc = selectedCountry.value?.regionCode

            userInfo.countryCode = phoneAuthRequest.cc
        }, disposeBag)

        addToDisposeBag(RxView.clicks(btn_country_code)
                .subscribe {
                    pushFragment(TermsFragment.create(), TransitionAnimations.bottomTransitions)
                }, disposeBag)

        // take(1) means only the first back tap pops, so a double tap cannot pop twice.
        addToDisposeBag(RxView.clicks(ibtn_back)
                .take(1)
                .subscribe {
                    KeyboardUtils.hideKeyboard(this.et_sign_up_phone)
                    popFragment()
                }, disposeBag)

        // The same text stream is subscribed twice below; it emits the current text on subscribe,
        // so the request and the button state start out matching the field.
        val phoneText = RxTextView.textChanges(this.et_sign_up_phone)
        addToDisposeBag(
                phoneText.subscribe {
                    phoneAuthRequest.phoneNumber = it.toString()
                }, disposeBag)

        // An empty field disables the send button, so a request cannot go out with a blank number.
        addToDisposeBag(
                phoneText
                        .map { it.isNotEmpty() }
                        .subscribe(RxView.enabled(this.btn_send_sms)), disposeBag)

        addToDisposeBag(RxView.clicks(this.btn_send_sms)
                        .subscribe {
                            KeyboardUtils.hideKeyboard(et_sign_up_phone)
                            requestPhoneAuth()
                        }, disposeBag
        )

    }

    // Lets other screens change the country; the change runs through the subscription set up in
    // onViewCreated.
    fun selectCountry(selected: Country) {
        selectedCountry.set(selected)
    }

    private fun requestPhoneAuth() {
        // The success handler pushes the next screen even when the reply data is not a
        // SendPhoneAuthResponse; in that case userInfo keeps its earlier phone and secret.
        val responseHandler = ResponseHandler<PeepResponse>()
                .setSuccessHandler { response ->
                    val result = response.result?.data as? SendPhoneAuthResponse
                    if (result != null) {
                        userInfo.phone = result.phone
                        userInfo.secret = result.secret
                    }

                    pushFragment(ProfileEditFragment.newInstance(userInfo), TransitionAnimations.horizontalTransitions)
                }
                .setErrorCodeHandler(ErrorCode.PHONE_ALREADY_AUTHENTICATED) {
                    this@SignUpPhoneFragment.showDuplicatePhoneDialog()
                }

        // Keeps the send button disabled while the request is on the network and re-enables it
        // after, switching to the main thread before touching the view.
        addToDisposeBag(
                phoneAuthRequest.isNetworking.changes.map { !it }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxView.enabled(this.btn_send_sms)), disposeBag)

        // Replies are handled on the main thread because the handlers push fragments and show
        // dialogs.
        peeper.request(phoneAuthRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseHandler)
    }
}
