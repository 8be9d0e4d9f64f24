/*
 * Hosts the main tabbed screen: on first creation it sizes the status-bar spacer, loads the home
 * list fragment, asks for contact, SMS and phone-state permissions, and starts the checks that may
 * show popups. Dialogs are queued through popupManager, and their button taps come back as
 * ViewEvents on observePopupEvent(), where they send a request or write to peeper.persist. Two of
 * those stored values, the declined time zone and the per-popup dismiss dates, are read again by
 * the time-zone check and the notice-popup check. Notice intents are handed on only after the
 * login check. Every Rx subscription goes into disposables.
 */
package co.alnoto.peeper.controller

import co.alnoto.peeper.ui2.runDelayed
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.AppCompatImageButton
import android.view.View
import android.widget.LinearLayout
import co.alnoto.peeper.App
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.SplashActivity
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.isToday
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.common.view.ViewEvent
import co.alnoto.peeper.controller.activity.reward.RewardActivity
import co.alnoto.peeper.controller.bus.BottomTabVisibleEvent
import co.alnoto.peeper.controller.fragment.connectcontact.HomeFragment
import co.alnoto.peeper.controller.fragment.fan.GuideFragment
import co.alnoto.peeper.controller.popup.AlertPopup
import co.alnoto.peeper.controller.popup.BillboardMonthlyDialog
import co.alnoto.peeper.controller.popup.RankDialog
import co.alnoto.peeper.databinding.ActivityMainBinding
import co.alnoto.peeper.ui2.DialogButton
import co.alnoto.peeper.ui2.ObservableUtils
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.calendar.CityTimeZones
import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.model.Constants
import co.alnoto.peeper.model.NoticeType
import co.alnoto.peeper.model.PeepEmoticon
import co.alnoto.peeper.model.Persist
import co.alnoto.peeper.model.UITapConfirm
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.AttendanceCheckRequest
import co.alnoto.peeper.model.server.AttendanceCheckResponse
import co.alnoto.peeper.model.server.GetNoticePopupRequest
import co.alnoto.peeper.model.server.ModifyProfileRequest
import co.alnoto.peeper.model.server.NoticePopupStyle
import co.alnoto.peeper.model.server.NoticeResponse
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.model.server.SocialListRequest
import co.alnoto.peeper.model.server.model.NoticePopupShowType
import co.alnoto.peeper.model.server.model.NoticePopupType
import co.alnoto.peeper.model.server.model.NoticeSnapshot
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.Date

class MainActivity : PeepBaseActivity() {

    /**
     * Stays false through the first onResume, which directly follows creation, so only later
     * resumes refresh the social list and attendance.
     */
    private var hasResumed = false

    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Runs on every creation, including restarts, before the layout is bound.
        peep._updateChatUnreadCount()

        val binding = DataBindingUtil.setContentView<ActivityMainBinding>(this,R.layout.activity_main)
        binding.tabBarModel = peep.mainTabBarModel

        // On a restart only the layout and tab model are bound: no fragment load, subscriptions,
        // receiver registration or popup checks happen.
        if (isRestarted == false) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The status_bar view is a spacer whose height is set to statusBarHeight so the
                // content below starts under the system status bar.
                val h = this.findViewById<View>(ViewIds.Id.status_bar)
                var lp = h.layoutParams
                lp.height = statusBarHeight
                h.setLayoutParams(lp)
            }

            PeepEmoticon.fetch()

            val home = findViewById<AppCompatImageButton>(ViewIds.Id.home)
            initializeBottom(home)

            this.loadFragmentOfType(FragmentRouter.FragmentType.HomeList, R.id.container)

            this.requestPermissions(arrayOf(PermissionHelper.PermissionType.READ_CONTACTS,
                    PermissionHelper.PermissionType.READ_SMS,
                    PermissionHelper.PermissionType.READ_PHONE_STATE))

            eventBus.asObservable()
                    .subscribe {
                        // A paused screen lies under the guide popup, whose own confirm must not reopen it
                        if (it is UITapConfirm && !isPaused) {
                            val bundle = Bundle()
                            bundle.putSerializable(GuideFragment.contentTypeKey, it.contentType)
                            openActivity(PeepBaseActivity.ActivityTarget.GuidePopup, bundle = bundle)
                        } else if (it is BottomTabVisibleEvent && it.className == javaClass.name) {
                            findViewById<LinearLayout>(ViewIds.Id.main_bottom).visibility = it.visibility
                        }
                    }
                    .addTo(disposables)

            // Handles a notice carried by the launching intent; intents delivered later arrive
            // through onNewIntent.
            handleIntent(intent)

            // Compares the profile's time zone with the device offset and may queue a dialog
            // asking to update it.
            clearFragmentStack()


            val intentFilter = IntentFilter()
            intentFilter.addAction(Constants.Action.SHOW_INVITE_FRIENDS)
            // Registered only on a first creation; onDestroy unregisters it before the activity
            // goes away.
            LocalBroadcastManager.getInstance(this).registerReceiver(inviteReceiver, intentFilter)



            // Receives the events attached to dialog buttons. TimeZoneChangeEvent comes from the
            // Yes button of the time-zone dialog and sends its ModifyProfileRequest.
            // CacheTimeZoneEvent comes from No and stores the declined offset. The dismiss event
            // stores the date under the same keys checkNoticePopup reads.
            popupManager.observePopupEvent()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        when(it){
                            is ViewEvent.TimeZoneChangeEvent ->{
                                peeper.request(it.request)
                            }

                            is ViewEvent.CacheTimeZoneEvent ->{
                                peeper.persist.bind<String>(Persist.key.lastTimeZone).set(it.currentTimeZone)
                            }

                            is ViewEvent.TappedEventTodayDisMissEvent -> {
                                when(it.popupId){
                                    // The billboard popup uses the 1101 key and the rank popup the
                                    // 1001 key; both must match the keys read in checkNoticePopup,
                                    // or "not today" dismissals would be lost.
                                    NoticePopupStyle.BILLBOARD_MONTHLY_AWARD ->{

                                        peeper.persist.set(Persist.key.peeper_popup_event1101, it.dismissDate)
                                    }
                                    NoticePopupStyle.RANK_PERIOD ->{
                                        peeper.persist.set(Persist.key.peeper_popup_event1001, it.dismissDate)
                                    }
                                    else -> Unit
                                }
                            }
                            else -> {}
                        }

                    }
                    .addTo(disposables)


            checkNoticePopup()
        }
    }

    override fun onPause()
    {
        super.onPause()
        // Passing 0 for both animations turns off the transition when this screen is left.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so the receiver can no longer reach a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(inviteReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent)
    {
        super.onNewIntent(intent)
        // A notice delivered to the running activity goes through the same login-gated path as the
        // launch intent.
        handleIntent(intent)
    }

    /**
     * Reads the "data" string and the "type" notice extra, and removes both from the intent so the
     * same notice is not handled again. If the type is missing or of another class, nothing is
     * dispatched, although "data" is still removed.
     */
    private fun handleIntent(intent: Intent?) {

        if (intent != null) {
            val data = intent.getStringExtra("data")
            intent.removeExtra("data")

            val extras = intent.extras
            if (extras != null) {
                val noticeType =
                        extras.get("type") as? NoticeType
                intent.removeExtra("type")
                if (noticeType != null) {
                    // The handler runs once the login result is known, so the notice is dispatched
                    // only for a logged-in user.
                    peeper.onLoggedIn()
                            .subscribe(LoginResultHandler(noticeType, intent, data, this, intent))
                            .addTo(disposables)
                }
            }
        }

    }

    /**
     * Opens the gallery for the given uid with horizontal transitions, allowing state loss so the
     * call does not fail after the activity state has been saved.
     */
    fun showUserGallery(uid: String) {
        loadFragmentWithAnimations(FragmentRouter.createFragment(FragmentRouter.FragmentType.UserGallery, uid), TransitionAnimations.horizontalTransitions, true, shouldAllowStateLoss = true)
    }

    private fun clearFragmentStack() {
        // Maps the current user to its profile timeZoneId and takes only the first value, so at
        // most one dialog is queued for each creation.
        peeper.observeMe()
                .switchMap(UserIdMapper::getUserIdSingle)
                .take(1L)
                .subscribe {
                    val timeZoneId = CityTimeZones.getUtcOffset()
                    val request = ModifyProfileRequest(timezone = timeZoneId)
                    val lastTimeZone = peeper.persist.bind<String>(Persist.key.lastTimeZone)

                    // There are three cases. If the profile zone equals the device offset, the
                    // stored declined offset is cleared. If the device offset differs from both
                    // the profile and the stored value, the user is asked. If the device offset
                    // equals the stored value, nothing happens. Example: profile A, device B,
                    // nothing stored gives a dialog; No stores B; the next launch with B stays
                    // silent; a later move to C asks again.
                    if (it == timeZoneId) {
                        lastTimeZone.set(null)
                    } else if (timeZoneId != lastTimeZone.value) {
                        val dialog = AlertPopup(this)
                        dialog.setTitle(R.string.Alert_ChangeTimezoneTitle)
                        dialog.setMessage(R.string.Alert_ChangeTimezoneMessage)
                        dialog.setPositiveButton(-1, DialogButton.Yes.labelRes, ViewEvent.TimeZoneChangeEvent(request))
                        dialog.setNegativeButton(-2, DialogButton.No.labelRes, ViewEvent.CacheTimeZoneEvent(timeZoneId))
                        popupManager.addDialog(dialog)
                    }
                }
                .addTo(disposables)
    }



    override fun onResume()
    {
        super.onResume()
        if (hasResumed)
        {
            // The refresh runs only when the container currently holds HomeFragment.
            val f = supportFragmentManager.findFragmentById(R.id.container)
            if (f != null)
            {
                if (f is HomeFragment)
                {
                    peeper.request(SocialListRequest())
                    checkAttendance()
                }
            }

        }
        hasResumed = true
    }

    /**
     * Sends the attendance check. On success, a popup showing the amount is queued only when the
     * response is an AttendanceCheckResponse whose goods amount is above zero; missing goods count
     * as 0 and show nothing.
     */
    private fun checkAttendance(){

        val handler = ResponseHandler<PeepResponse>()
                .setSuccessHandler {
                    val result = it.result
                    val data = result?.data
                    if (data is AttendanceCheckResponse) {
                        val goods = data.goods
                        val amount = goods?.amount ?: 0
                        if (amount > 0) {
                            popupManager.addDialog(AlertPopup(this)
                                    .setMessage(getString(R.string.AttendanceCheck_PopupMessage, amount))
                                    .setPositiveButton(-1, getString(DialogButton.Ok.labelRes)))
                        }
                    }
                }

        peeper.request(AttendanceCheckRequest())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { it.addTo(disposables) }
                .subscribe(handler)
    }

    /**
     * Turns a UserViewModel into a one-value Observable of its timeZoneId, which switchMap in
     * clearFragmentStack uses.
     */
    private object UserIdMapper {
        fun getUserIdSingle(it: UserViewModel): Observable<String> {
            return ObservableUtils.singleOf(it.timeZoneId)
        }
    }


    private val inviteReceiver = object : BroadcastReceiver() {
        override fun onReceive(PContext: Context, intent: Intent?) {
            // Broadcasts that are null or carry another action are ignored, although the filter
            // already limits the action.
            if (intent == null
                    || intent.action != Constants.Action.SHOW_INVITE_FRIENDS) {
                return
            }
            // A missing enter-type extra reads as 0 before conversion; only FromMain opens the
            // invite screen.
            val enterType = RewardActivity.EnterType.fromValue(intent.getIntExtra(RewardActivity.ARGS.enterTypeKey, 0))
            if (enterType == RewardActivity.EnterType.FromMain) {

                runDelayed {
                    // Opens the InviteFriend fragment with the "Home" argument after the
                    // runDelayed delay, allowing state loss.
                    loadFragmentWithAnimations(
                            FragmentRouter.createFragment(FragmentRouter.FragmentType.InviteFriend, "Home"),
                            TransitionAnimations.bottomToRightTransitions, true, shouldAllowStateLoss = true)
                }

            }
        }

    }



    /**
     * Acts on the login result for a notice intent. True publishes the (type, data) pair on the
     * core module's noticeSubject; the safe calls skip it when the module or subject is null.
     * False restarts at SplashActivity with CLEAR_TOP and finishes this screen.
     */
    private class LoginResultHandler(
            private val type: NoticeType,
            private val intent: Intent,
            private val s: String?,
            private val activity: MainActivity,
            private val intent1: Intent
    ) : Consumer<Boolean> {

        override fun accept(b : Boolean)
        {
            if (b) {
                val c = Pair(type, s)
                App.instance.coreModule?.noticeSubject?.onNext(c)
            } else {
                activity.startActivity(Intent(activity, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                activity.finish()
            }
        }
    }



    /**
     * Fetches the notice list and handles it inside runDelayed. Any RESERVE_MEMORIES notice sets
     * the memories-reservation flag. A System notice whose style is Invalid becomes a plain alert
     * with its optional title and description, queued only when shown on Home. Custom rank and
     * monthly billboard notices open their dialogs unless dismissed today.
     */
    private fun checkNoticePopup(){

        val handler = ResponseHandler<PeepResponse>()
                .setSuccessHandler {
                    val result = it.result
                    val data = result?.data
                    if (data is NoticeResponse) {
                        data.noticeList?.let { noticeList ->
                            runDelayed {
                                // Reset before the loop so the flag reflects only this response.
                                peep.isShowMemoriesReservationPopup.set(false)
                                for (snapshot in noticeList.map { NoticeSnapshot(it) }) {
                                    if (NoticePopupStyle.from(snapshot.noticeId.id) == NoticePopupStyle.RESERVE_MEMORIES) {
                                        this@MainActivity.peep.isShowMemoriesReservationPopup.set(true)
                                    }
                                    when (snapshot.type) {
                                        NoticePopupType.System -> {
                                            when (NoticePopupStyle.from(snapshot.noticeId.id)) {
                                                NoticePopupStyle.Invalid -> {
                                                    val alertDialog = AlertPopup(this@MainActivity)
                                                    snapshot.title?.let { title ->
                                                        alertDialog.setTitle(title)
                                                    }
                                                    snapshot.desc?.let { desc ->
                                                        alertDialog.setMessage(desc)
                                                    }
                                                    alertDialog.setPositiveButton(-1, DialogButton.Ok.labelRes)

                                                    when (snapshot.where) {
                                                        NoticePopupShowType.Home ->{
                                                            popupManager.addDialog(alertDialog)
                                                        }
                                                        else -> {}
                                                    }
                                                }
                                                else -> {

                                                }
                                            }
                                        }
                                        NoticePopupType.Custom -> {
                                            val popupStyle = NoticePopupStyle.from(snapshot.noticeId.id)
                                            when(popupStyle){
                                                NoticePopupStyle.RANK_PERIOD -> {
                                                    val dismissDateStr = peeper.persist.getLastDismissEventPopup(Persist.key.peeper_popup_event1001)
                                                    // A dismiss date stored on the current day
                                                    // suppresses the rank dialog until the next day.
                                                    if(!Date().isToday(dismissDateStr)){
                                                        popupManager.addDialog(RankDialog.Host(this@MainActivity))
                                                    }
                                                }
                                                NoticePopupStyle.BILLBOARD_MONTHLY_AWARD ->{
                                                    val dismissDateStr = peeper.persist.getLastDismissEventPopup(Persist.key.peeper_popup_event1101)
                                                    // The billboard dialog follows the same rule with
                                                    // its own key, so dismissing one popup does not hide
                                                    // the other.
                                                    if(!Date().isToday(dismissDateStr)){
                                                        popupManager.addDialog(BillboardMonthlyDialog.Host(this@MainActivity))
                                                    }
                                                }
                                                else->Unit
                                            }
                                        }
                                        else -> {
                                            // Not handled
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

        peeper.request(GetNoticePopupRequest())
                .doOnSubscribe { it.addTo(disposables) }
                .subscribe(handler)
    }

}
