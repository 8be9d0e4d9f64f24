/*
 * Hosts the sign-in and sign-up screens in R.id.container and decides what the back button does.
 * onCreate loads the main sign screen unless isRestarted is set. onBackPressed does a normal back
 * step for the listed login and sign-up screens. On any other screen it hands off to
 * clearFragmentStack, whose flag and timer give the press-twice-to-exit behaviour.
 */
package co.alnoto.peeper.controller.sign

import android.os.Bundle
import android.widget.Toast
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.controller.sign.login.ForgotPasswordFragment
import co.alnoto.peeper.controller.sign.login.LoginFragment
import co.alnoto.peeper.controller.sign.main.SignMainFragment
import co.alnoto.peeper.controller.sign.signup.ProfileEditFragment
import co.alnoto.peeper.controller.sign.signup.SignUpFragment
import co.alnoto.peeper.controller.sign.signup.SignUpIdFragment
import co.alnoto.peeper.controller.sign.signup.SignUpPhoneFragment
import co.alnoto.peeper.controller.sign.signup.SignUpTermsFragment
import co.alnoto.peeper.controller.sign.signup.TermsFragment
import java.util.Timer
import java.util.TimerTask

class SignActivity : PeepBaseActivity() {

	@Volatile private var exitPending: Boolean = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_sign)

		if(!isRestarted)
			loadFragment(SignMainFragment.newInstance())
	}

	override fun onBackPressed() {
		val fragment = supportFragmentManager.findFragmentById(R.id.container)
		if (fragment == null) {
			logDebug("onBackPressed(), fragment is null;")
			return
		}

		// Only these screens get the default back step; any other screen, such as
		// SignMainFragment, goes to the exit check instead.
		if (fragment is SignUpFragment ||
				fragment is SignUpIdFragment ||
				fragment is LoginFragment ||
				fragment is ForgotPasswordFragment ||
				fragment is SignUpTermsFragment ||
				fragment is TermsFragment ||
				fragment is ProfileEditFragment ||
				fragment is SignUpPhoneFragment) {
			super.onBackPressed()
		} else {
			clearFragmentStack()
		}
	}

	// A second back press within two seconds closes the app.
	private fun clearFragmentStack() {
		if (exitPending) {
			finishAffinity()
		} else {
			Toast.makeText(applicationContext, R.string.msg_back_to_app_exit, Toast.LENGTH_SHORT).show()
			exitPending = true

			// A new Timer is created for each first press. Its task resets the flag after 2 * 1000
			// = 2000 ms and then cancels the timer so its thread ends.
			val timer = Timer()
			timer.schedule(object : TimerTask() {
				override fun run() {
					exitPending = false
					timer.cancel()
				}
			}, 2 * 1000)
		}
	}
}
