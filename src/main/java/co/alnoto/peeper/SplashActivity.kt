package co.alnoto.peeper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.LoginRequest
import co.alnoto.peeper.model.server.PeepError
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.ui2.ResponseHandler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The launcher: signs in again with the saved token and opens main, passing on the "data" and
 * "type" extras of a notification; without a token, or when the server refuses it, opens sign-in.
 */
class SplashActivity : PeepBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (peep.token.get() == null) {
            openSignIn()
            return
        }

        val request = LoginRequest()
        val onLoginSuccess: (APIResponse<out PeepResponse>) -> Unit = {
            openActivity(PeepBaseActivity.ActivityTarget.Main, true, intent.extras)
        }
        val onLoginError: (PeepError) -> Unit = { openSignIn() }
        val handler = ResponseHandler.create(request).setSuccessHandler(onLoginSuccess).setErrorHandler(onLoginError)
        peeper.request(request).observeOn(AndroidSchedulers.mainThread()).subscribe(handler)
    }

    private fun openSignIn() {
        openActivity(PeepBaseActivity.ActivityTarget.SignUp, true)
    }

    companion object {
        fun createIntent(context: Context): Intent =
                Intent(context, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
