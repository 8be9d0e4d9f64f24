/*
 * Gives the app's activities shared lifecycle, navigation, permission and bottom-bar plumbing. In
 * onCreate each activity records a weak reference to itself in the peeper's task map and task
 * list, and it removes that reference again in onDestroy. If the app-wide restart flag is set, the
 * activity instead finishes the recorded activities and relaunches SplashActivity in a fresh task.
 * openActivity turns an ActivityTarget into an intent with shared flags. The permission methods
 * keep a per-permission state in peep, so hasPermission can answer without asking the system.
 * initializeBottom wires the five tab buttons through findCachedView, and the click subscriptions
 * live in disposables until onDestroy.
 */
package co.alnoto.peeper

import android.graphics.Point
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageButton
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.controller.MainActivity
import co.alnoto.peeper.controller.activity.camera.CameraActivity
import co.alnoto.peeper.controller.activity.chat.OpenChattingActivity
import co.alnoto.peeper.controller.activity.chattab.ChatActivity
import co.alnoto.peeper.controller.activity.discovery.DiscoveryActivity
import co.alnoto.peeper.controller.activity.guide.GuidePopupDialog
import co.alnoto.peeper.controller.activity.guide.ImagePopupActivity
import co.alnoto.peeper.controller.activity.guide.OnBoardingGuideActivity
import co.alnoto.peeper.controller.activity.guide.SponsorActivity
import co.alnoto.peeper.controller.activity.home.FeedGuideActivity
import co.alnoto.peeper.controller.activity.memories.MemoriesActivity
import co.alnoto.peeper.controller.activity.memories.invite.MemoriesInviteActivity
import co.alnoto.peeper.controller.activity.recommend.RecommendActivity
import co.alnoto.peeper.controller.activity.reward.RewardActivity
import co.alnoto.peeper.controller.bus.ActivityEvent
import co.alnoto.peeper.controller.bus.EventBus
import co.alnoto.peeper.controller.fragment.fan.GuideFragment
import co.alnoto.peeper.controller.me.MeActivity
import co.alnoto.peeper.controller.setting.SettingActivity
import co.alnoto.peeper.controller.share.ShareActivity
import co.alnoto.peeper.controller.sign.SignActivity
import co.alnoto.peeper.manager.PopupManager
import co.alnoto.peeper.model.NoticeType
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.ui2.runDelayed
import com.google.android.gms.analytics.HitBuilders
import com.instabug.library.InstabugTrackingDelegate
import com.jakewharton.rxbinding2.view.RxView
import java.lang.ref.WeakReference

open class PeepBaseActivity : AppCompatActivity() {
    /**
     * Used only as the tag in logDebug, so each subclass logs under its own short class name.
     */
    private val simpleName = this.javaClass.simpleName
    private val logTag = FeatureFlag.PeepActivity

    /**
     * Read once when the activity is constructed; the !! throws if App.instance.peeper is still
     * null, so no subclass can be created before it is set.
     */
    val peeper: Peeper = App.instance.peeper!!
    val peep: Peep = App.instance.peeper!!.db
    val eventBus: EventBus = EventBus.instance

    /**
     * Holds the Rx click subscriptions made in initializeBottom; onDestroy clears it so those
     * handlers stop running once the activity is gone.
     */
    val disposables = SubscriptionBag()
    /**
     * Created lazily on the first findCachedView call; it maps a view id to the view found for it,
     * and a found view can be null.
     */
    private var viewCache: MutableMap<Int, View?>? = null

    /**
     * Set to true in onPause and back to false in onResume; only this class can write it.
     */
    var isPaused = false
        private set

    /**
     * Reads the app-wide flag on every access. SplashActivity clears the flag in its onCreate
     * before the check runs, so a splash screen never takes the restart path itself.
     */
    val isRestarted: Boolean
        get() {
            val started = App.instance.isEnabled
            return started
        }

    /**
     * Looks up the platform dimen by name. getIdentifier returns 0 when the dimen does not exist,
     * and the result then stays 0.
     */
    val statusBarHeight: Int
        get() {
            var result = 0
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }

            return result
        }

    /**
     * Returns a new Point filled by the default display on each call, so callers may change it
     * freely.
     */
    val displaySize: Point
        get() {
            val outSize = Point()
            windowManager.defaultDisplay.getSize(outSize)
            return outSize
        }

    /**
     * Request code that onRequestPermissionsResult uses to recognise answers to
     * requestPermissions.
     */
    enum class PermissionRequest(val requestCode: Int) {
        RequestPermission(3000)
    }

    /**
     * Screens that openActivity can start; every value has its own branch there.
     */
    enum class ActivityTarget {
        Main, Me, Setting, Share, SignUp, Chat, Memories, MemoriesInvite, RecommendUser, OnBoardingGuide, GuidePopup, Camera, Sponsor, FreeFeedGuide, OpenChatting, Discovery, RewardVideo, ImagePopup
    }

    val popupManager = PopupManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        runDelayed { eventBus.postEvent(ActivityEvent(this@PeepBaseActivity)) }

        // The map is keyed by class name, so a second instance of the same class overwrites the
        // map entry, while taskArray keeps both references. Weak references let finished
        // activities be collected even though they are still registered.
        peeper.task[this.javaClass.name] = WeakReference(this)
        peeper.task[this.javaClass.name]?.let {
            peeper.taskArray.add(it)
        }

        Logger.debugTagged(logTag, "insert task : " , this.javaClass.name)
        Logger.debugTagged(logTag, "insert task list size : ", peeper.taskArray.size)

        // Clearing the flag here, before the isRestarted check, keeps the splash from finishing
        // itself and starting another splash in a loop.
        if (this.javaClass == SplashActivity::class.java) {
            App.instance.isEnabled = false
        }

        // Restart path: every activity still held in the task map is finished (entries whose
        // referent is gone are skipped by get()?), then this one is finished too. SplashActivity
        // is started with NEW_TASK and CLEAR_TASK so it becomes the root of a fresh task. Screen
        // tracking runs only on the normal path.
        if (isRestarted) {
            Logger.debugTagged(logTag, "Restart App From :", this.javaClass.name)

            peeper.task.values.forEach { it.get()?.finish(); Logger.info("task finish") }

            this.finish()
            startActivity((Intent(this, SplashActivity::class.java))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        } else {
            // Sends a screen view named by the full class name; nothing is sent when sTracker is
            // null.
            peeper.sTracker?.setScreenName(this.javaClass.name)
            peeper.sTracker?.send(HitBuilders.ScreenViewBuilder().build())
        }
    }

    override fun onResume() {
        super.onResume()

        isPaused = false
    }

    override fun onPause() {
        super.onPause()

        isPaused = true
    }

    /**
     * When animations is given it must hold at least four entries, used in order as enter, exit,
     * pop-enter and pop-exit; a shorter list throws. Only the replace path adds a back-stack
     * entry. The commitAllowingStateLoss path does not throw when state has already been saved.
     */
    protected fun loadFragmentWithAnimations(fragment: PeepFragment, animations: ArrayList<Int>? = null, shouldReplace: Boolean = false, containerViewId: Int = R.id.container, shouldAllowStateLoss: Boolean = false) {
        val transaction = supportFragmentManager.beginTransaction()

        if (animations != null) {
            transaction.setCustomAnimations(animations[0], animations[1], animations[2], animations[3])
        }

        if (shouldReplace) {
            transaction.replace(containerViewId, fragment)
            transaction.addToBackStack(null)
        } else {
            transaction.add(containerViewId, fragment)
        }

        if (shouldAllowStateLoss) {
            transaction.commitAllowingStateLoss()
        } else {
            transaction.commit()
        }
    }

    /**
     * Replaces without adding a back-stack entry, so Back does not bring the earlier fragment
     * back.
     */
    protected fun replaceFragment(fragment: PeepFragment, containerViewId: Int = R.id.container) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(containerViewId, fragment)
        transaction.commit()
    }

    /**
     * Utility loading method for loading fragments
     *
     * @param fragment fragment to be added
     * @param replaceFragment boolean to determine whether or not load VS replace fragment
     */
    protected fun loadFragment(fragment: PeepFragment, replaceFragment: Boolean = false, containerViewId: Int = R.id.container) {
        val transaction = supportFragmentManager.beginTransaction()
        // Behaves like loadFragmentWithAnimations with no animations and a normal commit, so it
        // throws if called after the state has been saved.
        if (replaceFragment) {
            transaction.replace(containerViewId, fragment)
            transaction.addToBackStack(null)
        } else {
            transaction.add(containerViewId, fragment)
        }
        transaction.commit()
    }

    /**
     * The fragment is always added, never replaced, so it adds no back-stack entry.
     */
    protected fun loadFragmentOfType(fragmentType: FragmentRouter.FragmentType, containerViewId: Int, userId: String? = null) {
        val fragment = FragmentRouter.createFragment(fragmentType, userId)
        this.loadFragment(fragment, false, containerViewId)
    }


    /**
     * Writes through Logger.error with the simple class name as the tag and the message prefixed
     * by ", "; a null message is dropped.
     */
    protected fun logDebug(s: String?) {
        if(s != null)
        Logger.error(simpleName, ", " + s)
    }

    /**
     * Subscriptions and popups are released before the activity is removed from the registry, and
     * super.onDestroy runs last.
     */
    override fun onDestroy() {
        disposables.clear()
        popupManager.destroy()

        // Removal is by identity. The map entry is removed only if it still points to this
        // instance. For example, if activity A1 is followed by A2 of the same class, A2 owns the
        // entry, so destroying A1 leaves A2 registered.
        peeper.taskArray.removeAll { it.get() === this }
        if (peeper.task[this.javaClass.name]?.get() === this) {
            peeper.task.remove(this.javaClass.name)
        }

        Logger.debugTagged(logTag, "remove task : " , this.javaClass.name)
        Logger.debugTagged(logTag, "remove task list size : ", peeper.taskArray.size)

        super.onDestroy()
    }

    /**
     * Every branch sets REORDER_TO_FRONT and SINGLE_TOP, so an instance that already exists is
     * brought forward instead of stacked again. Bundle use varies by target: Main copies only
     * "data" and "type", GuidePopup copies one key, and Share, RecommendUser, Sponsor,
     * OpenChatting, Discovery, RewardVideo and ImagePopup copy the whole bundle. The other nine
     * targets ignore the bundle.
     */
    fun openActivity(type: ActivityTarget, shouldFinish: Boolean = false, bundle: Bundle? = null, useAnimations: Boolean = true) {
        when(type) {
            ActivityTarget.Main -> {
                val intent = Intent(this, MainActivity::class.java)
                // Assigning flags replaces any earlier flags, and addFlags then ORs SINGLE_TOP
                // into them.
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                if(bundle != null) {
                    val data: String? = bundle.getString("data")
                    // This local type hides the type parameter inside this branch. The value is
                    // forwarded only when it is a NoticeType; any other value under "type" is
                    // dropped.
                    val type: Any? = bundle.get("type")
                    if (data != null) {
                        intent.putExtra("data", data)
                    }
                    if (type != null && type is NoticeType) {
                        intent.putExtra("type", type)
                    }
                }
                startActivity(intent)
            }
            ActivityTarget.Me -> {
                val intent = Intent(this, MeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
            ActivityTarget.Setting -> {
                val intent = Intent(this, SettingActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
            ActivityTarget.Share -> {
                val intent = Intent(this, ShareActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                if(bundle != null)
                    intent.putExtras(bundle)
                startActivity(intent)
            }
            ActivityTarget.SignUp -> {
                val intent = Intent(this, SignActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
            ActivityTarget.Chat -> {
                val intent = Intent(this, ChatActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
            ActivityTarget.Memories -> {
                val intent = Intent(this, MemoriesActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
            ActivityTarget.MemoriesInvite -> {
                val intent = Intent(this, MemoriesInviteActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
            ActivityTarget.RecommendUser -> {
                val intent = Intent(this, RecommendActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                if(bundle != null)
                    intent.putExtras(bundle)
                startActivity(intent)
            }
            ActivityTarget.OnBoardingGuide -> {
                val intent = Intent(this, OnBoardingGuideActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
            ActivityTarget.GuidePopup -> {
                val intent = Intent(this, GuidePopupDialog::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                // Copies only the serializable under GuideFragment.contentTypeKey; if the bundle
                // or the key is missing, no extra is added.
                bundle?.getSerializable(GuideFragment.contentTypeKey)?.let { intent.putExtra(GuideFragment.contentTypeKey, it )}
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
            ActivityTarget.Camera -> {
                val intent = Intent(this, CameraActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
            ActivityTarget.Sponsor -> {
                val intent = Intent(this, SponsorActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                if(bundle != null)
                    intent.putExtras(bundle)
                startActivity(intent)
            }
            ActivityTarget.FreeFeedGuide -> {
                val intent = Intent(this, FeedGuideActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
            ActivityTarget.OpenChatting -> {
                val intent = Intent(this, OpenChattingActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                if(bundle != null)
                    intent.putExtras(bundle)
                startActivity(intent)
            }
            ActivityTarget.Discovery -> {
                val intent = Intent(this, DiscoveryActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                if(bundle != null)
                    intent.putExtras(bundle)
                startActivity(intent)
            }
            ActivityTarget.RewardVideo -> {
                val intent = Intent(this, RewardActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                if(bundle != null)
                    intent.putExtras(bundle)
                startActivity(intent)
            }
            ActivityTarget.ImagePopup -> {
                val intent = Intent(this, ImagePopupActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                if(bundle != null)
                    intent.putExtras(bundle)
                startActivity(intent)
            }
            else -> { }
        }

        // With useAnimations true, the transition is overridden with resource 0 for both enter and
        // exit, which shows no animation.
        if(useAnimations) {
            overridePendingTransition(0, 0)
        }

        // Finishing comes after startActivity, so the new screen is already launched when this one
        // closes.
        if (shouldFinish) {
            finish()
        }
    }

    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        // With no back-stack entries, Back falls through to the default handling, which finishes
        // the activity.
        if (fragmentManager.backStackEntryCount == 0) {
            super.onBackPressed()
        } else {
            // The entry at backStackEntryCount - 1 of the fragments list is taken as the one being
            // popped, and onFragmentPop runs on it before the pop is queued. Fragments that a replace
            // took out are not in the list, so there may be no such entry.
            val fragment = fragmentManager.fragments.getOrNull(fragmentManager.backStackEntryCount - 1)

            if (fragment is PeepFragment) {
                fragment.onFragmentPop()
            }

            // popBackStack only queues the pop; an empty transaction is then committed.
            fragmentManager.popBackStack()
            fragmentManager.beginTransaction().commit()
        }
    }

    /**
     * Permissions whose stored state is Granted are skipped without a system check. For the rest,
     * if the system already grants the permission, Granted is stored and no request is made. A
     * denied permission is requested when a rationale should be shown or its stored state is
     * Unknown. For example, stored PermanentlyDenied with no rationale is not asked again. All the
     * collected permissions go out in one request with code 3000, and nothing is sent when none
     * were collected.
     */
    fun requestPermissions(permList: Array<PermissionHelper.PermissionType>) {
        val permissions = ArrayList<String>()

        for (perm in permList) {
            val permState = peep.checkDevicePermission(perm)

            if (permState == Peep.DevicePermissionState.Unknown
                    || permState == Peep.DevicePermissionState.Denied
                    || permState == Peep.DevicePermissionState.PermanentlyDenied) {
                val permResult = ContextCompat.checkSelfPermission(this, perm.getPermString())

                when (permResult) {
                    PackageManager.PERMISSION_DENIED -> if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm.getPermString()) ||
                            permState == Peep.DevicePermissionState.Unknown) {
                        permissions.add(perm.getPermString())
                    }
                    PackageManager.PERMISSION_GRANTED -> {
                        peep.setDevicePermissionState(perm, Peep.DevicePermissionState.Granted)
                    }
                }
            }
        }

        if (permissions.size > 0) {
            ActivityCompat.requestPermissions(this,
                    permissions.toTypedArray(),
                    PermissionRequest.RequestPermission.requestCode)
        }
    }

    fun requestPermission(perm: PermissionHelper.PermissionType) {
        requestPermissions(arrayOf(perm))
    }

    /**
     * Answers from the stored state alone, which is what requestPermissions and
     * onRequestPermissionsResult have recorded.
     */
    fun hasPermission(permission: PermissionHelper.PermissionType): Boolean {
        return peep.checkDevicePermission(permission) == Peep.DevicePermissionState.Granted
    }

    /**
     * Only answers with code 3000 are handled, pairing permissions[i] with grantResults[i]. A
     * denial where rationale is still shown is stored as Denied. A denial where it is not (the
     * system will no longer show the dialog) is stored as PermanentlyDenied. Empty arrays, as for
     * an interrupted request, change nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionRequest.RequestPermission.requestCode) {
            for (i in permissions.indices) {
                val perm = PermissionHelper.PermissionType.fromPermString(permissions[i])
                when (grantResults[i]) {
                    PackageManager.PERMISSION_DENIED -> if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm.getPermString())) {
                        peep.setDevicePermissionState(perm, Peep.DevicePermissionState.Denied)
                    } else {
                        peep.setDevicePermissionState(perm, Peep.DevicePermissionState.PermanentlyDenied)
                    }
                    PackageManager.PERMISSION_GRANTED -> {
                        peep.setDevicePermissionState(perm, Peep.DevicePermissionState.Granted)
                    }
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch goes to Instabug first; the return value comes only from the normal
        // dispatch.
        InstabugTrackingDelegate.notifyActivityGotTouchEvent(ev, this)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Queues one pop for each entry counted at the start; for example, with 3 entries, 3 pops are
     * queued. Because the pops are asynchronous, the count is still above 0 afterwards, and an
     * empty commitAllowingStateLoss follows.
     */
    private fun clearFragmentStack() {
        var backStackCount = supportFragmentManager.backStackEntryCount
        val fragmentManager = supportFragmentManager
        while (backStackCount > 0) {
            fragmentManager.popBackStack()
            backStackCount -= 1
        }

        if (supportFragmentManager.backStackEntryCount > 0) {
            fragmentManager.beginTransaction().commitAllowingStateLoss()
        }
    }

    /**
     * The layout must contain all five tab buttons: a missing id makes findCachedView return null
     * and the cast throws. All tabs are deselected first and only current is marked selected. Each
     * click handler is stored in disposables.
     */
    protected fun initializeBottom(current: ImageButton, isLayered: Boolean = false) {
        (findCachedView(ViewIds.Id.home) as AppCompatImageButton).isSelected = false
        (findCachedView(ViewIds.Id.discovery) as AppCompatImageButton).isSelected = false
        (findCachedView(ViewIds.Id.camera) as AppCompatImageButton).isSelected = false
        (findCachedView(ViewIds.Id.memories) as AppCompatImageButton).isSelected = false
        (findCachedView(ViewIds.Id.my) as AppCompatImageButton).isSelected = false

        current.isSelected = true

        // Tapping the tab of the current screen resets its fragments; from any other screen it
        // brings Main forward and finishes this one.
        RxView.clicks(findCachedView(ViewIds.Id.home) as AppCompatImageButton).subscribe {
            if (current.id == (findCachedView(ViewIds.Id.home) as AppCompatImageButton).id) {
                clearFragmentStack()
            } else {
                openActivity(ActivityTarget.Main)

                finish()
            }
        }.addTo(disposables)

        // From the home screen this activity is kept, so Main stays beneath the new screen; from
        // any other tab screen it is finished. The check is by object identity with the home
        // button.
        RxView.clicks(findCachedView(ViewIds.Id.discovery) as AppCompatImageButton).subscribe {
            if(current.id == (findCachedView(ViewIds.Id.discovery) as AppCompatImageButton).id) {
                clearFragmentStack()
            } else {
                openActivity(ActivityTarget.Discovery)

                if (current != (findCachedView(ViewIds.Id.home) as AppCompatImageButton)) {
                    finish()
                }
            }
        }.addTo(disposables)


        // Camera taps are ignored on the camera screen itself; elsewhere the camera opens and this
        // screen stays open below it.
        RxView.clicks(findCachedView(ViewIds.Id.camera) as AppCompatImageButton)
                .filter { current.id != (findCachedView(ViewIds.Id.camera) as AppCompatImageButton).id }.subscribe {
            openActivity(ActivityTarget.Camera)
        }.addTo(disposables)

        // Same rule as the discovery tab: reset when already current, otherwise open Memories and
        // finish unless this is the home screen.
        RxView.clicks(findCachedView(ViewIds.Id.memories) as AppCompatImageButton).subscribe {
            if (current.id == (findCachedView(ViewIds.Id.memories) as AppCompatImageButton).id) {
                clearFragmentStack()
            } else {
                openActivity(ActivityTarget.Memories)

                if (current != (findCachedView(ViewIds.Id.home) as AppCompatImageButton)) {
                    finish()
                }
            }
        }.addTo(disposables)

        // Same rule for the Me tab, opening MeActivity.
        RxView.clicks(findCachedView(ViewIds.Id.my) as AppCompatImageButton).subscribe {
            if (current.id == (findCachedView(ViewIds.Id.my) as AppCompatImageButton).id) {
                clearFragmentStack()
            } else {
                openActivity(ActivityTarget.Me)

                if (current != (findCachedView(ViewIds.Id.home) as AppCompatImageButton)) {
                    finish()
                }
            }
        }.addTo(disposables)
    }


    /**
     * Lazily creates the cache, then returns a stored view or looks it up with findViewById and
     * stores the result. The elvis operator treats a stored null like a missing key, so an id with
     * no view is looked up again on every call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        return viewCache!![id] ?: run {
            val viewObj = findViewById<View>(id)
            viewCache!![id] = viewObj
            viewObj
        }
    }
}
