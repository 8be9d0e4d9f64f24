/*
 * Runs the SMS code step of sign-up, where the user confirms a typed code or asks for a new one.
 * The caller's SignUpUserInfo comes in through the fragment arguments. Text changes in the code
 * field keep writing into the shared verifyRequest, and verifyPhone fills in the phone, country
 * code and secret just before sending it. A successful resend may replace userInfo.phone, which
 * the next verifyPhone then uses. A successful verification pushes SignUpIdFragment with the same
 * userInfo.
 */
package co.alnoto.peeper.controller.sign.signup

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addToDisposeBag
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.controller.sign.main.SignMainFragment
import co.alnoto.peeper.controller.sign.model.SignUpUserInfo
import co.alnoto.peeper.databinding.SignUpAuthBinding
import co.alnoto.peeper.model.server.ErrorCode
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.model.server.SendPhoneAuthRequest
import co.alnoto.peeper.model.server.SendPhoneAuthResponse
import co.alnoto.peeper.model.server.VerifyPhoneRequest
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.ResponseHandler
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

class ProfileEditFragment: PeepFragment() {

    companion object {

        /**
         * Stores the user info under SignMainFragment.userInfoKey, where onCreate reads it back,
         * so the fragment should be created through this method.
         */
        fun newInstance(userInfo: SignUpUserInfo): ProfileEditFragment {
            return ProfileEditFragment().apply {
                arguments = Bundle().apply { putParcelable(SignMainFragment.userInfoKey, userInfo) }
            }
        }
    }

    lateinit var userInfo: SignUpUserInfo
    /**
     * One request instance lives as long as the fragment: its code changes on every keystroke and
     * its isNetworking state drives the confirm button.
     */
    val verifyRequest = VerifyPhoneRequest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userInfo = arguments.getParcelable(SignMainFragment.userInfoKey)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return SignUpAuthBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the first tap is handled; the keyboard is hidden before popping so it does not stay
        // open over the previous screen.
        RxView.clicks(view.findViewById<ImageButton>(ViewIds.Id.ibtn_back))
        .take(1)
        .subscribe {
            KeyboardUtils.hideKeyboard(view.findViewById<View>(ViewIds.Id.et_sign_up_auth_code))
            popFragment()
        }
        .addToDisposeBag(disposeBag)

        RxView.clicks(view.findViewById<Button>(ViewIds.Id.btn_resend_sms))
        .subscribe { sendPhoneAuth() }
        .addToDisposeBag(disposeBag)

        val authCode = RxTextView.textChanges(view.findViewById<EditText>(ViewIds.Id.et_sign_up_auth_code))

        authCode.map(AuthCodeLengthCheck)
        .subscribe(RxView.enabled(view.findViewById<Button>(ViewIds.Id.btn_auth_code_confirm)))
        .addToDisposeBag(disposeBag)

        // Keeps verifyRequest.code equal to the field text, so verifyPhone never reads the field
        // itself.
        authCode.subscribe { code -> verifyRequest.code = code.toString() }
        .addToDisposeBag(disposeBag)

        RxView.clicks(view.findViewById<Button>(ViewIds.Id.btn_auth_code_confirm))
        .subscribe {
            KeyboardUtils.hideKeyboard(view.findViewById<View>(ViewIds.Id.et_sign_up_auth_code))
            verifyPhone()
        }
        .addToDisposeBag(disposeBag)

        // Confirm is only enabled while no verification is running and the code is long enough.
        Observables
        .combineLatest(verifyRequest.isNetworking.changes, authCode.map(AuthCodeLengthMapper), ValidCodeCheck)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(RxView.enabled(view.findViewById<Button>(ViewIds.Id.btn_auth_code_confirm)))
        .addToDisposeBag(disposeBag)
    }

    private fun sendPhoneAuth() {
        // doOnSubscribe adds the request's disposable to disposeBag, so it is disposed together
        // with the fragment's other subscriptions.
        peeper.request(SendPhoneAuthRequest(userInfo.phone, userInfo.countryCode))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { it.addToDisposeBag(disposeBag) }
        .subscribe(ResponseHandler<PeepResponse>()
                .setErrorCodeHandler(ErrorCode.PHONE_ALREADY_AUTHENTICATED, { showDuplicatePhoneDialog() })
                .setErrorCodesHandler(listOf(ErrorCode.PHONE_INVALID_FORMAT, ErrorCode.PHONE_AUTH_TOO_FREQUENT, ErrorCode.PHONE_VERIFICATION_FAILED),
                        { error -> error.error?.errorMessage?.takeIf { it.isNotEmpty() }?.let { AlertDialog.Builder(activity).setMessage(it).setPositiveButton(R.string.Message_OK, null).show() }})
                .setSuccessHandler {
                    // With a SendPhoneAuthResponse payload, the returned phone replaces
                    // userInfo.phone and is what verifyPhone sends next; otherwise the phone is
                    // unchanged.
                    val r = it.result?.data as? SendPhoneAuthResponse
                    if (r != null) {
                        userInfo.phone = r.phone
                    }

                    AlertDialog.Builder(activity)
                            .setMessage(R.string.AuthCode_ResentNewAuthCode)
                            .setPositiveButton(R.string.Message_OK, null).show()
                })
    }

    private fun verifyPhone() {

        // These are copied from userInfo on every call, so a phone updated by a resend is picked
        // up.
        verifyRequest.phoneNumber = userInfo.phone
        verifyRequest.cc = userInfo.countryCode
        verifyRequest.secret = userInfo.secret

        peeper.request(verifyRequest)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { it.addToDisposeBag(disposeBag) }
        .subscribe(ResponseHandler<PeepResponse>()
                .setErrorCodeHandler(ErrorCode.PHONE_ALREADY_AUTHENTICATED, { showDuplicatePhoneDialog() })
                .setErrorCodesHandler(listOf(ErrorCode.PHONE_INVALID_FORMAT, ErrorCode.PHONE_AUTH_TOO_FREQUENT, ErrorCode.PHONE_VERIFICATION_FAILED),
                        { error -> error.error?.errorMessage?.takeIf { it.isNotEmpty() }?.let { AlertDialog.Builder(activity).setMessage(it).setPositiveButton(R.string.Message_OK, null).show() }})
                .setSuccessHandler {
                    // Only success moves on; the three listed error codes show the server message
                    // when it is non-empty.
                    pushFragment(SignUpIdFragment.newInstance(userInfo), TransitionAnimations.horizontalTransitions)
                })
    }

    private object AuthCodeLengthCheck: Function<CharSequence, Boolean> {
        override fun apply(t: CharSequence): Boolean {
            // Five characters is the minimum; ValidCodeCheck repeats the same threshold, and both
            // feed the confirm button's enabled state.
            return t.length >= 5
        }
    }

    private object AuthCodeLengthMapper: Function<CharSequence, Int> {
        override fun apply(t: CharSequence): Int {
            return t.length
        }
    }

    /**
     * Takes the latest networking flag and code length. For false and 6 it enables confirm; for
     * true and 6, or false and 4, it disables it, which blocks resubmitting while a verification
     * is running.
     */
    private object ValidCodeCheck: Function2<Boolean, Int, Boolean> {
        override fun invoke(networking: Boolean, authCodeLength: Int): Boolean {
            return !networking && authCodeLength >= 5
        }
    }
}
