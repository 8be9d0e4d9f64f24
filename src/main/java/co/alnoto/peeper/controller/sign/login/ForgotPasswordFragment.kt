/*
 * Lets a user request a password reset by email. onViewCreated wires the input, back button and
 * reset button through RxBinding streams whose subscriptions go into disposeBag. The reset button
 * and the keyboard's done action both lead to resetPassword, which checks the address locally
 * before sending a ResetPasswordRequest through peeper. The keyboard is shown in onStart and
 * hidden in onStop, so it follows the fragment's visible lifetime.
 */
package co.alnoto.peeper.controller.sign.login

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addToDisposeBag
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.databinding.FragmentLogInPasswordBinding
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.model.server.ResetPasswordRequest
import co.alnoto.peeper.ui2.ResponseHandler
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

class ForgotPasswordFragment: PeepFragment() {

    companion object {
        fun newInstance(): ForgotPasswordFragment {
            return ForgotPasswordFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentLogInPasswordBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val emailAddressInput = view.findViewById<EditText>(ViewIds.Id.et_email_address)

        // Only focus is set here; the keyboard itself is opened later in onStart.
        emailAddressInput.requestFocus()

        // take(1) lets only the first tap through, so repeated taps cannot call goBackFragment
        // twice.
        RxView.clicks(view.findViewById<RelativeLayout>(ViewIds.Id.actionbar_left))
        .take(1)
        .subscribe({ goBackFragment() })
        .addToDisposeBag(disposeBag)

        // The button is enabled whenever the field is non-empty, so a malformed value such as
        // "abc" still enables it and is rejected later in resetPassword.
        RxTextView.textChanges(emailAddressInput)
        .map(NonEmptyCheck)
        .subscribe(RxView.enabled(view.findViewById<Button>(ViewIds.Id.btn_password_reset)))
        .addToDisposeBag(disposeBag)

        RxView.clicks(view.findViewById<Button>(ViewIds.Id.btn_password_reset))
        .subscribe({ resetPassword() })
        .addToDisposeBag(disposeBag)

        // The keyboard's "done" action submits the form as well.
        RxTextView.editorActions(emailAddressInput)
        .subscribe {
            // This path ignores the button's enabled state, so resetPassword's own pattern check
            // is the only guard here.
            if (it == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(emailAddressInput)
                resetPassword()
            }
        }
        .addToDisposeBag(disposeBag)
    }

    override fun onStart() {
        super.onStart()

        // view!! relies on onStart running while the view returned by onCreateView still exists.
        KeyboardUtils.showKeyboard(view!!.findViewById(ViewIds.Id.et_email_address))
    }

    override fun onStop() {
        super.onStop()

        KeyboardUtils.hideKeyboard(view!!.findViewById<View>(ViewIds.Id.et_email_address))
    }

    fun resetPassword() {

        val emailAddress = view!!.findViewById<EditText>(ViewIds.Id.et_email_address).text.toString()

        // Input is checked against Android's built-in email pattern; a mismatch only shows a
        // dialog and sends nothing.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            AlertDialog.Builder(activity)
            .setMessage(R.string.SignUp_Id_Error_Invalid_Email)
            .setPositiveButton(R.string.Message_OK, null)
            .create()
            .show()
        } else {

            // On success a toast confirms the mail was sent and the fragment is popped; on error
            // the server's errorDescription is shown and the user stays here.
            val resetPasswordCallback =
                    ResponseHandler<PeepResponse>()
                    .setSuccessHandler { ToastHelper.showToast(R.string.peep_login_pwd_forget_sent_toast) ; popFragment() }
                    .setErrorHandler { error ->
                        AlertDialog.Builder(activity)
                        .setMessage(error.errorDescription)
                        .setPositiveButton(R.string.Message_OK, null)
                        .create()
                        .show()
                    }

            // Results are moved to the main thread because both handlers touch the UI.
            peeper.request(ResetPasswordRequest(emailAddress))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(resetPasswordCallback)
        }
    }

    private object NonEmptyCheck: Function<CharSequence, Boolean> {
        override fun apply(t: CharSequence): Boolean {
            return t.isNotEmpty()
        }
    }
}
