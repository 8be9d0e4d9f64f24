/*
 * Runs the login screen: it validates the id and password fields as the user types and sends a
 * login request on click. Each field's text events are mapped by UserIdNotEmptyCheck and
 * PasswordLengthCheck and joined into canLogin. canLogin is combined with loadingState to enable
 * the button and to filter clicks. After a successful login, ensureProfile may save a time zone
 * first, and openMain runs exactly once from one of the two success handlers.
 */
package co.alnoto.peeper.controller.sign.login

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addDisposable
import co.alnoto.peeper.calendar.CityTimeZones
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.LoginRequest
import co.alnoto.peeper.model.server.ModifyProfileRequest
import co.alnoto.peeper.model.server.PeepError
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.ResponseHandler
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import me.grantland.widget.AutofitTextView

class LoginFragment : PeepFragment() {

	companion object {

		fun newInstance(): LoginFragment {
			LoginFragment().also {
				it.arguments = Bundle()

				return it
			}
		}
	}

	/**
	 * Built in onViewCreated, so it is null before the view exists.
	 */
	private var canLogin: Observable<Boolean>? = null

	/**
	 * True while a login or profile request is pending. Only the error handlers set it back to
	 * false, so after a success the button stays disabled until the activity changes.
	 */
	private val loadingState = ObservableValue2(false)
	fun getLoadingState() = loadingState

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_log_in, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		RxView.clicks(view.findViewById<RelativeLayout>(ViewIds.Id.actionbar_left)).take(1).subscribe { goBackFragment() }
				.addDisposable(disposeBag)

		val isValidUserId = RxTextView.afterTextChangeEvents(view.findViewById<EditText>(ViewIds.Id.edittext_id)).map(UserIdNotEmptyCheck)

		val isValidPassword = RxTextView.afterTextChangeEvents(view.findViewById<EditText>(ViewIds.Id.edittext_pwd)).map(PasswordLengthCheck)

		// RxTextView text-change streams emit the current text on subscribe, so this combined
		// stream has a value at once.
		canLogin = Observables.combineLatest(isValidUserId, isValidPassword, BothTrueCombiner)

		// For example, valid input (true) while loading (true) gives false, so the button is
		// disabled during a request.
		Observables.combineLatest(canLogin!!, loadingState.asObservable(), ButtonEnabledCombiner)
				.subscribe(RxView.enabled(view.findViewById<Button>(ViewIds.Id.btn_login)))
				.addDisposable(disposeBag)

		view.findViewById<AutofitTextView>(ViewIds.Id.textview).text = Html.fromHtml(getString(R.string.peep_login_pwd_forget))

		RxView.clicks(view.findViewById<AutofitTextView>(ViewIds.Id.textview)).subscribe { goToFragment(ForgotPasswordFragment.newInstance()) }
				.addDisposable(disposeBag)

		view.findViewById<EditText>(ViewIds.Id.edittext_id).requestFocus()

		// startWith(false) means a click that comes before any combined value is treated as not
		// allowed.
		val canSubmit = Observables.combineLatest(canLogin!!, loadingState.asObservable(), ProgressCombiner).startWith(false)

		// Each click is paired with the latest canSubmit value and passes only when it is true, so
		// clicks made while loading or with invalid input are ignored.
		RxView.clicks(view.findViewById<Button>(ViewIds.Id.btn_login)).withLatestFrom(canSubmit, SecondValueSelector).filter(TrueFilter).subscribe {
			performLogin()
		}.addDisposable(disposeBag)
	}

	override fun onStart() {
		super.onStart()

		KeyboardUtils.showKeyboard(requireView().findViewById(ViewIds.Id.edittext_id))
	}

	override fun onStop() {
		super.onStop()

		KeyboardUtils.hideKeyboard(view?.findViewById<EditText>(ViewIds.Id.edittext_id))
	}

	private fun performLogin() {
		val userId = requireView().findViewById<EditText>(ViewIds.Id.edittext_id).text.toString()
		val password = requireView().findViewById<EditText>(ViewIds.Id.edittext_pwd).text.toString()

		// Set before the request goes out so the button disables immediately.
		loadingState.set(true)

		val request = LoginRequest(userId, password)

		// Opens the main screen here only when the profile already has a time zone; otherwise
		// ensureProfile's own success handler opens it.
		val onLoginSuccess: (APIResponse<out PeepResponse>) -> Unit = {
			if (ensureProfile()) {
				openMain()
			}
		}

		// Resets loadingState so the user can correct the input and try again.
		val onLoginError: (PeepError) -> Unit = {
			ToastHelper.showToast(it.errorDescription)
			loadingState.set(false)
		}

		val handler = ResponseHandler.create(request).setSuccessHandler(onLoginSuccess).setErrorHandler(
				onLoginError)
		// Handlers are observed on the main thread because they show toasts and touch views.
		peeper.request(request).observeOn(AndroidSchedulers.mainThread()).subscribe(handler)
	}

	// Saves the device time zone when the profile has none yet; returns true when the profile already has one.
	private fun ensureProfile(): Boolean = peep.me.get().value?.timeZoneId?.get() != null || let {
		// The time zone comes from CityTimeZones.getUtcOffset(). On success, onProfileSaved calls
		// openMain, not the login handler.
		val request = ModifyProfileRequest(timezone = CityTimeZones.getUtcOffset())
		val onProfileSaved: (APIResponse<out PeepResponse>) -> Unit = { openMain() }
		val onProfileError: (PeepError) -> Unit = {
			ToastHelper.showToast(it.errorDescription)
			loadingState.set(false)
		}
		val handler = ResponseHandler.create(request).setSuccessHandler(onProfileSaved).setErrorHandler(onProfileError)
		peeper.request(request).observeOn(AndroidSchedulers.mainThread()).subscribe(handler)

		// Returning false stops onLoginSuccess from also calling openMain, so the main screen
		// opens once.
		return@let false
	}

	fun openMain() {
		peeper.realmDeleteAll()

		// The keyboard is hidden before switching activities so it does not stay open over the
		// next screen.
		KeyboardUtils.hideKeyboard(view?.findViewById<EditText>(ViewIds.Id.edittext_id))
		peepActivity.openActivity(PeepBaseActivity.ActivityTarget.Main, true)
	}
}
