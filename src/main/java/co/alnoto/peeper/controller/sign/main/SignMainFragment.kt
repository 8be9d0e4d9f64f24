/*
 * Shows the entry screen whose login and sign-up buttons each push their fragment into
 * R.id.container. Each tap calls goToFragment with a newly created fragment. LoginFragment comes
 * from newInstance and SignUpFragment from create. SignActivity treats this screen as the exit
 * point, so back here triggers its press-twice-to-exit check.
 */
package co.alnoto.peeper.controller.sign.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addDisposable
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.controller.sign.login.LoginFragment
import co.alnoto.peeper.controller.sign.signup.SignUpFragment
import com.jakewharton.rxbinding2.view.RxView

class SignMainFragment : PeepFragment() {

	companion object {

		var userInfoKey = "kSignUpUserInfo"

		fun newInstance(): SignMainFragment {
			SignMainFragment().also {
				it.arguments = Bundle()

				return it
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_sign_main, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		RxView.clicks(view.findViewById<Button>(ViewIds.Id.btn_login)).subscribe {
			goToFragment(LoginFragment.newInstance(), R.id.container)
		}.addDisposable(disposeBag)

		RxView.clicks(view.findViewById<Button>(ViewIds.Id.btn_sign_up)).subscribe {
			goToFragment(SignUpFragment.create(), R.id.container)
		}.addDisposable(disposeBag)
	}

	/**
	 * Runs on every resume, including after returning from the login or sign-up screens, so no
	 * keyboard stays open over this screen.
	 */
	override fun onResume() {
		super.onResume()
		KeyboardUtils.hideKeyboard(view)
	}
}
