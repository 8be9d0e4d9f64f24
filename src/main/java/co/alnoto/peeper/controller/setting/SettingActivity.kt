/*
 * Hosts the settings screens in a single container, picking the first fragment from an int intent
 * extra and then swapping fragments when menu strings arrive on the shared event bus. The toolbar
 * title and right "Save" button are set once from the initial tab, then recomputed from the
 * visible fragment after every back stack change. A click on the right button runs a save method
 * chosen by the type of fragment in R.id.container; each save sends a request through peeper and
 * reacts in a ResponseHandler. Account withdrawal goes through two popups whose button events
 * return through popupManager, ending in a withdraw request, a local data wipe and a return to the
 * splash screen.
 */
package co.alnoto.peeper.controller.setting

import co.alnoto.peeper.ui2.runDelayed
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import co.alnoto.peeper.App
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.SplashActivity
import co.alnoto.peeper.ViewIds.Id
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.common.view.ListFragment
import co.alnoto.peeper.common.view.PeepTabFragment
import co.alnoto.peeper.common.view.ViewEvent
import co.alnoto.peeper.controller.activity.guide.SponsorActivity
import co.alnoto.peeper.controller.activity.payment.PaymentTestActivity
import co.alnoto.peeper.controller.bus.EventBus
import co.alnoto.peeper.controller.fragment.setting.CountrySettingFragment
import co.alnoto.peeper.controller.fragment.setting.RxSettingEditProfileListFragment
import co.alnoto.peeper.controller.fragment.setting.ShippingSettingFragment
import co.alnoto.peeper.controller.fragment.setting.TimezoneSettingFragment
import co.alnoto.peeper.controller.popup.WithdrawPopupDialog
import co.alnoto.peeper.controller.setting.fragment.ChangePasswordFragment
import co.alnoto.peeper.controller.setting.fragment.NotificationSettingFragment
import co.alnoto.peeper.controller.setting.fragment.StatusMessageFragment
import co.alnoto.peeper.http.request.profile.ProfileUpdateRequest
import co.alnoto.peeper.model.PeepConfig
import co.alnoto.peeper.model.server.LogoutRequest
import co.alnoto.peeper.model.server.ModifyProfileRequest
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.model.server.SendShippingInfoRequest
import co.alnoto.peeper.model.server.ShippingData
import co.alnoto.peeper.model.server.WithdrawRequest
import co.alnoto.peeper.ui2.ConfirmDialog
import co.alnoto.peeper.ui2.DialogButton
import co.alnoto.peeper.ui2.ResponseHandler
import io.reactivex.android.schedulers.AndroidSchedulers

class SettingActivity : PeepBaseActivity(), SettingListener {
    /**
     * Shared singleton bus; setting menu rows arrive here as their label strings, and the
     * edit-profile list posts ChangeSaveButtonState events here.
     */
    private val eventBus2 = EventBus.instance
    /**
     * Four animation resources handed to loadFragmentWithAnimations: enter from right and exit to
     * left, then the reverse pair enter from left and exit to right.
     */
    private val animResIds = arrayListOf(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
    private val initType : SettingsTab by lazy {
        // Read on first access in onCreate; a missing intent or a missing extra both pass -1 to
        // fromValue, and any tab other than Profile, Status or Shipping falls to the general
        // settings list.
        SettingsTab.fromValue(intent?.getIntExtra(initTypeKey, -1) ?: -1)
    }

    private fun openPaymentTest() {
        // Starts the test screen only when the Alpha flavor value equals "live"; otherwise the
        // menu entry does nothing.
        if ("live" == PeepConfig.Flavors.Alpha.value) {
            val i = Intent(this, PaymentTestActivity::class.java)
            // Assigning flags replaces any earlier ones; REORDER_TO_FRONT plus SINGLE_TOP bring an
            // existing instance forward instead of stacking a new copy.
            i.flags =  Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_setting)

        // The initial fragment, the toolbar and every subscription and listener below are set up
        // only when isRestarted is false.
        if (!isRestarted) {
            when(initType) {
                SettingsTab.Profile -> {
                    // Copies the current profile into the temporary edit data first, because
                    // saveProfile later sends peep.meTempEditProfile and needs it seeded with the
                    // saved values.
                    peep.updateEditProfileTempData(peep.me.get().value)

                    loadFragmentWithAnimations(FragmentRouter.createFragment(FragmentRouter.FragmentType.SettingEditProfileList), animResIds)
                }

                SettingsTab.Status -> {
                    loadFragmentWithAnimations(StatusMessageFragment.createInstance(), animResIds)
                }

                SettingsTab.Shipping -> {
                    // Seeds the editable shipping copy from the stored shipping data; this tab
                    // loads its fragment without the slide animations.
                    peep.changeShippingData.set(peep.shippingData.value)
                    loadFragment(ShippingSettingFragment.create())
                }

                else -> {
                    loadFragment(FragmentRouter.createFragment(FragmentRouter.FragmentType.SettingList))
                }
            }

            // Needed because the back stack listener fires only on later changes, not for this
            // first load.
            updateToolbarForInitType(initType)

            eventBus2.asObservable().subscribe {
                val data = it
                // Strings are matched against localized resource labels, so a label that matches
                // none of the branches is ignored; non-string events other than
                // ChangeSaveButtonState are ignored too.
                when (data) {
                    is String -> {
                        if (data == getString(R.string.Settings_Menu01)) {
                            // Enables Save before the profile fragment loads; whether it is shown
                            // is decided by applyFragmentToolbar once the back stack changes.
                            findViewById<RelativeLayout>(Id.actionbar_right).setEnabled(true)

                            // Re-seeds the temporary edit data on every visit so edits left from
                            // an earlier visit are discarded.
                            peep.updateEditProfileTempData(peep.me.get().value)

                            loadFragmentWithAnimations(FragmentRouter.createFragment(FragmentRouter.FragmentType.SettingEditProfileList), animResIds, true)
                        } else if (data == getString(R.string.Settings_Menu02)) {
                            findViewById<RelativeLayout>(Id.actionbar_right).setEnabled(true)
                            loadFragmentWithAnimations(StatusMessageFragment.createInstance(), animResIds, true)
                        } else if (data == getString(R.string.Settings_Menu03)) {
                            loadFragmentWithAnimations(ChangePasswordFragment.createInstance(), animResIds, true)
                        } else if (data == getString(R.string.Settings_Menu04)) {
                            loadFragmentWithAnimations(NotificationSettingFragment.newInstance(), animResIds, true)
                        } else if (data == getString(R.string.Settings_Menu05)) {
                            loadFragmentWithAnimations(FragmentRouter.createFragment(FragmentRouter.FragmentType.InviteFriend), animResIds, true)
                        } else if (data == getString(R.string.Setting_Menu_Sponsor)) {
                            val params = Bundle()
                            params.putSerializable(SponsorActivity.enterTypeKey, SponsorActivity.EnterType.Setting)
                            // Sponsor opens as a separate activity with an enter type of Setting
                            // instead of a fragment in this container.
                            openActivity(PeepBaseActivity.ActivityTarget.Sponsor, bundle = params)
                        } else if (data == getString(R.string.Settings_Menu06)) {
                            loadFragmentWithAnimations(FragmentRouter.createFragment(FragmentRouter.FragmentType.SettingInfoList), animResIds, true)
                        } else if (data == getString(R.string.Settings_Menu07)) {
                            loadFragmentWithAnimations(FragmentRouter.createFragment(FragmentRouter.FragmentType.SettingFeedbackList), animResIds, true)
                        } else if(data == getString(R.string.Settings_Menu08)) {
                            logout()
                        } else if (data == PeepConfig.TestConstants.Payment.value) {
                            openPaymentTest()

                        } else if(data == getString(R.string.Withdraw_Menu)) {
                            showWithdrawDialog()

                        } else if (data == getString(R.string.Setting_Shipping_Title)) {
                            peep.changeShippingData.set(peep.shippingData.value)
                            loadFragmentWithAnimations(ShippingSettingFragment.create(), animResIds, true)
                        }
                    }

                    is RxSettingEditProfileListFragment.ChangeSaveButtonState -> {
                        // Has the same effect as onSettingChanged: the edit-profile fragment turns
                        // Save on or off according to whether its data differs.
                        findViewById<RelativeLayout>(Id.actionbar_right).setEnabled(data.shouldEnable)
                    }
                }
            }.addTo(disposables)

            com.jakewharton.rxbinding2.view.RxView.clicks(findViewById<RelativeLayout>(Id.actionbar_left)).subscribe {
                // Routed through the onBackPressed override so the unsaved-profile confirmation
                // also applies to the toolbar back button.
                onBackPressed()
            }.addTo(disposables)

            // region Add Actionbar Right Button Listener
            com.jakewharton.rxbinding2.view.RxView.clicks(findViewById<RelativeLayout>(Id.actionbar_right)).subscribe {
                // Which save runs depends on the fragment now in the container; a click while any
                // other fragment is shown does nothing.
                val fragment = supportFragmentManager.findFragmentById(R.id.container)
                if (fragment is RxSettingEditProfileListFragment) {
                    saveProfile()

                } else if (fragment is StatusMessageFragment) {
                    sendStatusUpdate(fragment.getStatusMessage())

                } else if (fragment is ChangePasswordFragment) {
                    // Passes the current password and the confirmation field; updatePassword
                    // refuses the pair when both are equal.
                    updatePassword(fragment.getCurrentPassword(), fragment.getConfirmPassword())

                } else if (fragment is ShippingSettingFragment){
                    // Throws if the shipping fragment has no currentShippingData.
                    sendShippingInfo(fragment.currentShippingData!!)
                }
            }
            // endregion

            // region Add OnBackStackChangeListener
            supportFragmentManager.addOnBackStackChangedListener {
                // Runs on every push and pop, so the toolbar always follows the fragment left on
                // top.
                val fr = supportFragmentManager?.findFragmentById(R.id.container)
                applyFragmentToolbar(fr)
            }
            // endregion

            // region PopupDialog Listener
            popupManager.observePopupEvent().subscribe {
                val data = it
                // BackEvent is attached to the agree button of the first withdraw popup and
                // RefreshEvent to the Withdraw button of the confirm popup, so agreeing opens the
                // confirmation and confirming sends the withdraw request.
                if (data is ViewEvent.BackEvent) {
                    showWithdrawConfirmDialog()

                } else if (data is ViewEvent.RefreshEvent) {
                    withdrawAccount()

                }
            }.addTo(disposables)
            // endregion
        }
    }

    /**
     * Set Toolbar Title & Button for Intent TabType
     * @param settingsTab: SettingsTab by Intent Extra
     */
    private fun updateToolbarForInitType(settingsTab: SettingsTab?) {
        // Profile, Status and Shipping each show a "Save" button and return early; a null tab or
        // any other tab falls through to the default title with the right area invisible and its
        // button gone.
        if (settingsTab != null) {
            when(settingsTab) {
                SettingsTab.Profile -> {
                    findViewById<TextView>(Id.textview_title).setText(R.string.Settings_Menu01)
                    findViewById<RelativeLayout>(Id.actionbar_right).setVisibility(View.VISIBLE)
                    findViewById<Button>(Id.btn_actionbar_right).setVisibility(View.VISIBLE)
                    findViewById<Button>(Id.btn_actionbar_right).setText(getString(R.string.Save))
                    return
                }

                SettingsTab.Status -> {
                    findViewById<TextView>(Id.textview_title).setText(R.string.Settings_Menu02)
                    findViewById<RelativeLayout>(Id.actionbar_right).setVisibility(View.VISIBLE)
                    findViewById<Button>(Id.btn_actionbar_right).setVisibility(View.VISIBLE)
                    findViewById<Button>(Id.btn_actionbar_right).setText(getString(R.string.Save))
                    return
                }

                SettingsTab.Shipping -> {
                    // Only Shipping forces Save enabled here, since no change event is needed
                    // before its data can be sent; Profile and Status keep their current enabled
                    // state.
                    findViewById<RelativeLayout>(Id.actionbar_right).setEnabled(true)
                    findViewById<TextView>(Id.textview_title).setText(R.string.Setting_Shipping_Title)
                    findViewById<RelativeLayout>(Id.actionbar_right).setVisibility(View.VISIBLE)
                    findViewById<Button>(Id.btn_actionbar_right).setVisibility(View.VISIBLE)
                    findViewById<Button>(Id.btn_actionbar_right).setText(getString(R.string.Save))
                    return
                }
                else -> {}
            }
        }
        findViewById<TextView>(Id.textview_title).setText(R.string.Settings_Title)
        findViewById<RelativeLayout>(Id.actionbar_right).setVisibility(View.INVISIBLE)
        findViewById<Button>(Id.btn_actionbar_right).setVisibility(View.GONE)
    }

    /**
     * if there is a specified toolbar title & button display for fragment, set fragment's toolbar
     * @param fr : current showing fragment
     */
    private fun applyFragmentToolbar(fr: Fragment?) {
        // Branches are tested in order and the first matching type wins; a ListFragment whose list
        // type is null or unlisted leaves the toolbar unchanged, while a null or unknown fragment
        // gets the default title.
        if (fr is ListFragment) {
            // A single ListFragment class serves several lists, so the title comes from its
            // reported list type rather than from its class.
            val listType = fr.getCurrentListType()
            if (listType != null) {
                when(listType) {
                    ListFragment.ListType.SettingList -> {
                        findViewById<TextView>(Id.textview_title).setText(R.string.Settings_Title)
                        findViewById<RelativeLayout>(Id.actionbar_right).setVisibility(View.INVISIBLE)
                        findViewById<Button>(Id.btn_actionbar_right).setVisibility(View.GONE)
                    }

                    ListFragment.ListType.SettingInformationList -> {
                        findViewById<TextView>(Id.textview_title).setText(R.string.Settings_Menu06)
                        findViewById<RelativeLayout>(Id.actionbar_right).setVisibility(View.INVISIBLE)
                        findViewById<Button>(Id.btn_actionbar_right).setVisibility(View.GONE)
                    }

                    ListFragment.ListType.SettingFeedbackList -> {
                        findViewById<TextView>(Id.textview_title).setText(R.string.Settings_Menu07)
                        findViewById<RelativeLayout>(Id.actionbar_right).setVisibility(View.INVISIBLE)
                        findViewById<Button>(Id.btn_actionbar_right).setVisibility(View.GONE)
                    }
                    else -> {}
                }
            }

        } else if (fr is RxSettingEditProfileListFragment) {
            findViewById<TextView>(Id.textview_title).setText(R.string.Settings_Menu01)
            findViewById<RelativeLayout>(Id.actionbar_right).setVisibility(View.VISIBLE)
            findViewById<Button>(Id.btn_actionbar_right).setVisibility(View.VISIBLE)
            findViewById<Button>(Id.btn_actionbar_right).setText(getString(R.string.Save))

        } else if (fr is TimezoneSettingFragment) {
            findViewById<TextView>(Id.textview_title).setText(R.string.Settings_Title_TimeZone)
            findViewById<RelativeLayout>(Id.actionbar_right).setVisibility(View.INVISIBLE)
            findViewById<Button>(Id.btn_actionbar_right).setVisibility(View.GONE)

        } else if (fr is StatusMessageFragment) {
            findViewById<TextView>(Id.textview_title).setText(R.string.Settings_Menu02)
            findViewById<RelativeLayout>(Id.actionbar_right).setVisibility(View.VISIBLE)
            findViewById<Button>(Id.btn_actionbar_right).setText(getString(R.string.Save))
            findViewById<Button>(Id.btn_actionbar_right).setVisibility(View.VISIBLE)

        } else if (fr is ChangePasswordFragment) {
            findViewById<TextView>(Id.textview_title).setText(R.string.Settings_Menu03)
            findViewById<RelativeLayout>(Id.actionbar_right).setVisibility(View.VISIBLE)
            findViewById<Button>(Id.btn_actionbar_right).setText(getString(R.string.Save))
            findViewById<Button>(Id.btn_actionbar_right).setVisibility(View.VISIBLE)

        } else if (fr is NotificationSettingFragment) {
            findViewById<TextView>(Id.textview_title).setText(R.string.Settings_Menu04)
            findViewById<RelativeLayout>(Id.actionbar_right).setVisibility(View.INVISIBLE)
            findViewById<Button>(Id.btn_actionbar_right).setVisibility(View.GONE)

        } else if (fr is PeepTabFragment) {
            // Uses the Settings_Menu05 title, the same label whose menu selection loads the
            // InviteFriend fragment.
            findViewById<TextView>(Id.textview_title).setText(R.string.Settings_Menu05)
            findViewById<RelativeLayout>(Id.actionbar_right).setVisibility(View.INVISIBLE)
            findViewById<Button>(Id.btn_actionbar_right).setVisibility(View.GONE)

        } else if (fr is ShippingSettingFragment) {
            // As in updateToolbarForInitType, Save is enabled whenever the shipping fragment comes
            // back on top.
            findViewById<RelativeLayout>(Id.actionbar_right).setEnabled(true)
            findViewById<TextView>(Id.textview_title).setText(R.string.Setting_Shipping_Title)
            findViewById<RelativeLayout>(Id.actionbar_right).setVisibility(View.VISIBLE)
            findViewById<Button>(Id.btn_actionbar_right).setVisibility(View.VISIBLE)
            findViewById<Button>(Id.btn_actionbar_right).setText(getString(R.string.Save))

        } else if (fr is CountrySettingFragment) {
            findViewById<TextView>(Id.textview_title).setText(R.string.Country_SelectCountry)
            findViewById<RelativeLayout>(Id.actionbar_right).setVisibility(View.INVISIBLE)
            findViewById<Button>(Id.btn_actionbar_right).setVisibility(View.GONE)

        } else {
            findViewById<TextView>(Id.textview_title).setText(R.string.Settings_Title)
            findViewById<RelativeLayout>(Id.actionbar_right).setVisibility(View.INVISIBLE)
            findViewById<Button>(Id.btn_actionbar_right).setVisibility(View.GONE)
        }
    }

    override fun onBackPressed() {
        val f = supportFragmentManager?.findFragmentById(R.id.container)
        // Confirmation appears only when the edit-profile fragment reports unsaved changes; in
        // every other case the keyboard is hidden and the back press goes straight to the default
        // handling.
        if (f is RxSettingEditProfileListFragment && f.hasProfileChanges()) {
             ConfirmDialog(this, R.string.Setting_EditProfile_Alert_Title, R.string.Setting_EditProfile_Alert_Message, DialogButton.Leave, DialogButton.Cancel).show().subscribe {
                 when(it) {
                     DialogButton.Leave -> {
                         // The title view is used only as a view to hide the keyboard from; Leave
                         // then pops the fragment or closes the activity.
                         KeyboardUtils.hideKeyboard(findViewById<TextView>(Id.textview_title))
                         super.onBackPressed()
                     }

                     // Cancel keeps the user on the edit screen with the changes intact.
                     DialogButton.Cancel -> {
                     }

                     else -> { Logger.debug("invalid action :${it}") }
                 }
            }
        } else {
            KeyboardUtils.hideKeyboard(findViewById<TextView>(Id.textview_title))
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the timezone selection and the temporary edit profile so the next settings
        // session starts from stored data.
        peep.updateTimezoneSelect(null)
        peep.updateEditProfileTempData(null)
    }

    private fun logout() {
        val logoutHandler = ResponseHandler<PeepResponse>()
                .setSuccessHandler {
                    // On logout success, deletes all Realm data and clears persisted storage
                    // before the splash screen opens.
                    peeper.realmDeleteAll()
                    peeper.persist.clear()

                    val splashIntent = SplashActivity.createIntent(this)
                    startActivity(splashIntent)
                }

        // The filter drops Cancel, so no request is sent unless the user presses OK.
        ConfirmDialog(this, R.string.Settings_Logout, R.string.Settings_Logout_Message, DialogButton.Ok, DialogButton.Cancel).show()
                .filter { it == DialogButton.Ok }
                .switchMap {
                    // The FCM token is null when the core module or its token is absent, and that
                    // null is passed into the logout request.
                    peeper.request(LogoutRequest(App.instance.coreModule?.fcmToken?.value))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(logoutHandler)
    }

    private fun saveProfile() {
        val nextRequest = peep.meTempEditProfile.get()
        // Nothing is sent when there is no temporary edit data, which is what onDestroy leaves
        // behind.
        if (nextRequest != null) {
            // Clears focus from the field being edited before sending the profile.
            currentFocus?.clearFocus()

            val updateProfileHandler = ResponseHandler<PeepResponse>()
                    .setSuccessHandler {
                        ToastHelper.showToast(R.string.Settings_Edit_Profile_Update_Success)

                        // 수정된 데이터로 다시 업데이트
                        peep.updateEditProfileTempData(peep.me.get().value)

                        // "저장" 버튼 아직 안눌려진 상태로 변경하기
                        runDelayed {
                            // Save stays disabled until a new edit re-enables it through
                            // onSettingChanged or a ChangeSaveButtonState event.
                            findViewById<RelativeLayout>(Id.actionbar_right).setEnabled(false)
                        }
                    }
            peeper.request(ModifyProfileRequest(nextRequest)).subscribe(updateProfileHandler)
        }
    }

    private fun sendStatusUpdate(status: String) {
        val request = ProfileUpdateRequest()
        // Only the status message is set on the update request; all other profile fields are left
        // as they are.
        request.msg = status

        requestPermission(request)
    }

    /**
     * Shared by the status and password updates: both send a ModifyProfileRequest, and on success
     * the toast is chosen by which fragment is shown before that screen is popped.
     */
    private fun requestPermission(request: ProfileUpdateRequest) {
        val modifyRequest = ModifyProfileRequest(request)
        val handler = ResponseHandler.create(modifyRequest)
                .setSuccessHandler {
                    val f = supportFragmentManager.findFragmentById(R.id.container)
                    if (f is ChangePasswordFragment) {
                        ToastHelper.showToast(getString(R.string.Settings_Password_Update_Success))
                    } else {
                        ToastHelper.showToast(getString(R.string.Settings_Edit_Profile_Update_Success))
                    }

                    // Goes through the override; the edit-profile check there does not apply to
                    // the status or password fragments, so this pops straight back.
                    onBackPressed()
                }
        peeper.request(modifyRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(handler)
    }

    private fun updatePassword(oldPassword: String, newPassword: String) {
        // 현재 비밀번호와 동일한지 체크
        if (oldPassword != newPassword) {
            val request = ProfileUpdateRequest()
            request.oldPassword = oldPassword
            request.password = newPassword

            requestPermission(request)

        } else {
            ToastHelper.showToast(R.string.Settings_Password_Error_ReUse)
        }
    }

    /**
     * SettingListFragment Status Listener
     * Callback when "User has changed EditProfileList Data"
     *
     * @param shouldEnable: indicate data has changed
     */
    override fun onSettingChanged(shouldEnable: Boolean) {
        // Called by the settings list fragment; true enables the right action-bar area and false
        // disables it, without changing whether it is visible.
        findViewById<RelativeLayout>(Id.actionbar_right).setEnabled(shouldEnable)
    }

    /**
     * Show Withdraw Dialog
     */
    private fun showWithdrawDialog() {
        // The left agree button emits BackEvent, handled by the popup subscription in onCreate;
        // the right Cancel button emits no event.
        popupManager.addDialog(WithdrawPopupDialog.WithdrawPopupBuilder(this)
                .setTitle(R.string.Withdraw_Menu)
                .setDescription(R.string.Withdraw_Message)
                .setLeftButton(DialogButton.WithdrawAgree.labelRes, ViewEvent.BackEvent)
                .setLeftButtonColor(R.color.Setting_Withdraw_Button_Text)
                .setRightButton(DialogButton.Cancel.labelRes))
    }

    /**
     * Show Confirm Dialog
     */
    private fun showWithdrawConfirmDialog() {
        // The buttons swap sides here: Withdraw sits on the right and emits RefreshEvent, which
        // triggers withdrawAccount, while Cancel on the left emits nothing.
        popupManager.addDialog(WithdrawPopupDialog.WithdrawPopupBuilder(this)
                .setDescription(R.string.Withdraw_Message_Confirm)
                .setRightButton(DialogButton.Withdraw.labelRes, ViewEvent.RefreshEvent)
                .setRightButtonColor(R.color.Setting_Withdraw_Button_Text)
                .setLeftButton(DialogButton.Cancel.labelRes))
    }

    /**
     * Show Withdraw Complete Dialog
     */
    private fun showWithdrawCompleteDialog() {
        // Empty title with the title view hidden; any emitted button press opens the splash
        // screen.
        ConfirmDialog(this, "", getString(R.string.Withdraw_OK_Message), DialogButton.Ok, showTitleView = false).show().subscribe {
            val splashIntent = SplashActivity.createIntent(this)
            startActivity(splashIntent)
        }.addTo(disposables)
    }

    /**
     * Withdraw Account
     */
    private fun withdrawAccount() {
        val request = WithdrawRequest()
        val withdrawHandler = ResponseHandler.create(request)
                .setSuccessHandler {
                    // Same local wipe as logout, done before the completion dialog so no account
                    // data is left when the splash screen opens.
                    peeper.realmDeleteAll()
                    peeper.persist.clear()

                    // The completion dialog is shown through runDelayed rather than directly
                    // inside the success handler.
                    runDelayed {
                        showWithdrawCompleteDialog()
                    }
                }

        peeper.request(request).subscribe(withdrawHandler)
    }

    /**
     * Send ShippingData to Server
     */
    private fun sendShippingInfo(shippingData: ShippingData) {
        // Sends the data taken from the shipping fragment when Save was pressed.
        val request = SendShippingInfoRequest(shippingData)
        val shippingInfoHandler = ResponseHandler.create(request)
                .setSuccessHandler {
                    // update activity's shipping data in setting fragment
                    runDelayed {
                        // Runs through runDelayed: hides the keyboard, hands the sent data back to
                        // the fragment only if it is still shown, then shows a confirmation
                        // dialog.
                        KeyboardUtils.hideKeyboard(findViewById<TextView>(Id.textview_title))

                        val fragment = supportFragmentManager.findFragmentById(R.id.container)
                        if (fragment is ShippingSettingFragment) {
                            fragment.setShippingData(shippingData)
                        }

                        // show confirm popup
                        ConfirmDialog(this@SettingActivity, "", getString(R.string.ChargeFeeds_Shipping_Alert_Register_Confirm), DialogButton.Ok).show().subscribe {
                            /* no need to do */
                        }.addTo(disposables)
                    }

                }.setErrorHandler {
                    // Failures show the server's error description as a toast; the fragment keeps
                    // its unsent data.
                    ToastHelper.showToast(it.errorDescription)
                }

        peeper.request(request).subscribe(shippingInfoHandler)
    }

    companion object {
        /**
         * Intent extra key whose int value is read by initType and passed to
         * SettingsTab.fromValue.
         */
        val initTypeKey = "initType"
    }
}
