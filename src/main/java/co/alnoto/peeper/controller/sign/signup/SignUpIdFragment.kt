/*
 * Collects the user id and password and combines them with the names, phone, country code and
 * secret from the SignUpUserInfo argument into a SignUpRequest. Text-change streams of both fields
 * drive whether Next is enabled. Next is throttled and sends the request, and a success moves on
 * to the profile fragment. All subscriptions go into disposeBag, including the request's own.
 */
package co.alnoto.peeper.controller.sign.signup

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
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.controller.sign.main.SignMainFragment
import co.alnoto.peeper.controller.sign.model.SignUpUserInfo
import co.alnoto.peeper.model.server.SignUpRequest
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.ResponseHandler
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The last sign-up step: the user id and password. Next creates the account with the names and
 * the verified phone gathered before, then goes on to the profile photo.
 */
class SignUpIdFragment : PeepFragment() {
    companion object {
        fun newInstance(userInfo: SignUpUserInfo): SignUpIdFragment {
            val fragment = SignUpIdFragment()
            val args = Bundle()
            args.putParcelable(SignMainFragment.userInfoKey, userInfo)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy, so the arguments are read at first use. The fragment must be made through newInstance,
     * or the !! throws.
     */
    private val userInfo: SignUpUserInfo by lazy { arguments!!.getParcelable<SignUpUserInfo>(SignMainFragment.userInfoKey)!! }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_up_id, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val idField = view.findViewById<EditText>(ViewIds.Id.et_sign_up_id)!!
        val passwordField = view.findViewById<EditText>(ViewIds.Id.et_sign_up_password)!!
        val next = view.findViewById<Button>(ViewIds.Id.btn_next)!!

        // Next is enabled only while both fields have text.
        Observables.combineLatest(
                RxTextView.textChanges(idField).map(CharSequence::isNotEmpty),
                RxTextView.textChanges(passwordField).map(CharSequence::isNotEmpty)
        ) { id, password -> id && password }
                .subscribe(RxView.enabled(next))
                .addToBag(disposeBag)

        // take(1) lets the back button act once per view, so a second tap cannot go back twice.
        RxView.clicks(view.findViewById<ImageButton>(ViewIds.Id.ibtn_back)!!)
                .take(1)
                .subscribe {
                    KeyboardUtils.hideKeyboard(idField)
                    goBackFragment()
                }.addToBag(disposeBag)

        // throttleFirst keeps the first tap and ignores further taps for one second. For example,
        // taps at 0 ms and 400 ms send one request.
        RxView.clicks(next)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    KeyboardUtils.hideKeyboard(idField)
                    // The field text is read at tap time, not taken from the streams above.
                    signUp(idField.text.toString(), passwordField.text.toString())
                }.addToBag(disposeBag)
    }

    private fun signUp(un: String, pw: String) {
        val request = SignUpRequest(fn = userInfo.fn, ln = userInfo.ln, un = un, pw = pw,
                phone = userInfo.phone, countryCode = userInfo.countryCode, secret = userInfo.secret)
        // Results are handled on the main thread because the success handler changes fragments.
        // doOnSubscribe puts the request's disposable into disposeBag alongside the view's other
        // subscriptions.
        peeper.request(request)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { it.addToBag(disposeBag) }
                .subscribe(ResponseHandler.create(request)
                        .setSuccessHandler {
                            // Moves on to the profile photo step with a horizontal transition.
                            goToFragment(SignUpProfileFragment.newInstance(), TransitionAnimations.horizontalTransitions)
                        })
    }
}
