/*
 * Runs the reward screen, which offers a Unity Ads rewarded video and also settles in-app
 * purchases the billing layer still reports as owned. onCreate sets up the ad SDK and a handler
 * for Event values, then hands the shared eventSubject, adLoadState, startType and feedRepository
 * to RewardTabsFragment, which sends user actions back through eventSubject. adLoadState moves to
 * Ready on SDK readiness or resume, to Fail on an ad error and back to Load when an ad is shown. A
 * completed video triggers a RewardFeedRequest, and each owned purchase is sent to the server,
 * then consumed and possibly followed by a shipping alert.
 */
package co.alnoto.peeper.controller.activity.reward

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.annotation.StringRes
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.billing.InAppBillingManager
import co.alnoto.peeper.billing.OwnedPurchase
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.common.view.ViewEvent
import co.alnoto.peeper.controller.fragment.chargefeeds.RewardTabsFragment
import co.alnoto.peeper.controller.popup.AlertPopup
import co.alnoto.peeper.controller.popup.ShippingPopupDialog
import co.alnoto.peeper.controller.setting.SettingActivity
import co.alnoto.peeper.controller.setting.SettingsTab
import co.alnoto.peeper.copyToClipboard
import co.alnoto.peeper.databinding.ActivityRewardBinding
import co.alnoto.peeper.formatNumber
import co.alnoto.peeper.model.PeepConfig
import co.alnoto.peeper.model.server.AttendanceCheckResponse
import co.alnoto.peeper.model.server.CommonPeepResponse
import co.alnoto.peeper.model.server.ErrorCode
import co.alnoto.peeper.model.server.PeepRequest
import co.alnoto.peeper.model.server.RewardFeedRequest
import co.alnoto.peeper.model.server.SendIAPRequest
import co.alnoto.peeper.shareText
import co.alnoto.peeper.ui2.DialogButton
import co.alnoto.peeper.ui2.ObservableValue2
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.analytics.HitBuilders
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.properties.SdkProperties
import com.unity3d.ads.webview.WebView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.activity_reward.*

class RewardActivity : PeepBaseActivity(), IUnityAdsListener {

    // Assigned only in onCreate, after the isRestarted check.
    private lateinit var binding: ActivityRewardBinding

    // Built lazily on first access, which is the resume call in onResume; onPause and onDestroy
    // forward the matching lifecycle calls.
    private val ad: RewardedVideoAd by lazy { MobileAds.getRewardedVideoAdInstance(this) }

    // A PublishSubject delivers only to subscribers present at emission time, so onCreate
    // subscribes to it before the fragment that emits into it is loaded.
    private val eventSubject = PublishSubject.create<Event>()

    // User actions sent up from the fragment; each subtype maps to one branch of the subscription
    // in onCreate.
    sealed class Event {
        object WatchAd : Event()
        data class SaveMyIdOnClipboard(val un: String): Event()
        object InviteFriend : Event()
        data class ShareMyId(val fullName: String, val un: String) : Event()
    }

    // Reads the int extra under startTypeExtra, defaulting to RewardVideo's 0; for example, an
    // extra of 2 gives ChargeFeeds, while 7 matches no constant and gives Unknown.
    private val startType: StartType by lazy { StartType.LOOKUP.fromValue(intent.getIntExtra(startTypeExtra, StartType.RewardVideo.value)) }
    // Starts as Load and is shared with the fragment, which observes it; the ad callbacks and
    // onResume are what change it.
    private val adLoadState = ObservableValue2(AdLoadState.Load)
    // The same placement name is used both to query readiness and to show the video.
    private val placementId = "rewardedVideo"
    private val feedRepository = InAppBillingManager(this)

    enum class AdLoadState {
        Load,
        Ready,
        Fail,
    }

    enum class EnterType(val value: Int) {
        Unknown(-1),
        FromMain(0),
        FromMeGallery(1),
        FromPhotoViewer(2),
        FromChatTab(3),
        ;

        companion object LOOKUP {
            /**
             * Returns the first constant whose value matches; null or an unmatched int falls back
             * to Unknown.
             */
            fun fromValue(value: Int?) = values().firstOrNull { it.value == value } ?: Unknown

        }
    }

    enum class StartType(val value: Int) {
        Unknown(-1),
        RewardVideo(0),
        FeedGuide(1),
        ChargeFeeds(2),
        ;

        companion object LOOKUP {
            /**
             * Same fallback rule as EnterType: any unmatched or null value yields Unknown.
             */
            fun fromValue(value: Int?) = values().firstOrNull { it.value == value } ?: Unknown
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the base class reports isRestarted, all setup below is skipped: no layout, no ad
        // listener and no subscriptions.
        if (isRestarted) {
            return
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_reward)

        // The break makes this loop body run at most once, so it behaves like an if on KitKat and
        // above, sizing the status_bar view to statusBarHeight.
        while (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val rootView = status_bar
            val lp = rootView.layoutParams
            lp.height = statusBarHeight

            status_bar.layoutParams = lp

            // WebView contents debugging is turned on only when the app's flags include
            // FLAG_DEBUGGABLE.
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            break
        }

        // The listener is registered before initialize so SDK callbacks reach this activity; debug
        // mode is on for every config setting except Live.
        UnityAds.setListener(this)
        UnityAds.setDebugMode(peeper.config.setting != PeepConfig.Setting.Live)

        initUnityAds()

        // Decides from the placement state: a null state or any state other than READY or NO_FILL
        // shows the default load-fail message, READY logs status 0 and shows the video, and
        // NO_FILL logs status 4 and shows the empty-video message.
        fun watchAd() {
            val placementState = UnityAds.getPlacementState(placementId)

            if (placementState == null) {
                showMessageDialog()
                return
            }

            when (placementState) {
                UnityAds.PlacementState.READY -> {
                    peeper.sTracker?.send(HitBuilders.EventBuilder().setCategory("Reward").setAction("ButtonClick").setLabel(peeper.uid ?: "").setValue(0L).build())
                    peeper.firebaseAnalytics.logEvent("Reward", Bundle().apply {
                        putString("Action", "ButtonClick")
                        putString("User", peeper.uid ?: "")
                        putInt("Status", 0)
                    })

                    UnityAds.show(this, placementId)
                    // Resetting to Load after show means the fragment no longer sees the ad as
                    // ready until onUnityAdsReady or onResume sets Ready again.
                    adLoadState.set(AdLoadState.Load)
                }
                UnityAds.PlacementState.NO_FILL -> {
                    peeper.sTracker?.send(HitBuilders.EventBuilder().setCategory("Reward").setAction("ButtonClick").setLabel(peeper.uid ?: "").setValue(4L).build())
                    peeper.firebaseAnalytics.logEvent("Reward", Bundle().apply {
                        putString("Action", "ButtonClick")
                        putString("User", peeper.uid ?: "")
                        putInt("Status", 4)
                    })

                    showMessageDialog(R.string.Reward_Video_Empty_Message)
                }
                else -> {
                    showMessageDialog()
                }
            }
        }

        eventSubject.subscribe {
            when (it) {
                is RewardActivity.Event.WatchAd -> watchAd()
                is RewardActivity.Event.SaveMyIdOnClipboard -> {
                    copyToClipboard(it.un)
                    ToastHelper.showToast(R.string.Feed_Guide_Coped_ID)
                }
                is RewardActivity.Event.ShareMyId -> {
                    val message = resources.getString(R.string.Feed_Guide_Share_Message, it.fullName, it.un)
                    shareText("Share", message)
                }
                is RewardActivity.Event.InviteFriend -> {
                    // State loss is allowed, so this transaction can still be committed if the
                    // event arrives after state has been saved.
                    loadFragmentWithAnimations(FragmentRouter.createFragment(FragmentRouter.FragmentType.InviteFriend, "Home"), TransitionAnimations.horizontalTransitions, true, shouldAllowStateLoss = true)
                }
            }

        }.addTo(disposables)
        // Loaded after the subscription above so that no event emitted by the fragment is lost.
        loadFragment(RewardTabsFragment.create(eventSubject, adLoadState, startType, feedRepository))

        // switchMap drops any pending purchase load when the connection state emits again; a
        // disconnect maps to an empty list, and only non-empty lists reach sendIapRequests.
        feedRepository.observeConnection()
                .switchMap {
                    if (it) {
                        feedRepository.loadOwnedPurchases()
                    }
                    else {
                        Observable.just(arrayListOf<OwnedPurchase>())
                    }
                }
                .subscribe {
                    if (it.size > 0) {
                        sendIapRequests(it)
                    }
                }.addTo(disposables)
    }

    // Sends one server request per purchase, each with its own IapResultHandler, and delivers the
    // results on the main thread.
    private fun sendIapRequests(list: ArrayList<OwnedPurchase>) {
        for(item in list) {
            val request = SendIAPRequest(item)
            peeper.request(request).observeOn(AndroidSchedulers.mainThread()).subscribe(IapResultHandler(item, this)).addTo(disposables)
        }
    }

    private fun initUnityAds() {
        // The last argument puts Unity Ads in test mode whenever the config setting is not Live.
        UnityAds.initialize(this, peeper.config.unityAdsGameId, this, peeper.config.setting != PeepConfig.Setting.Live)
    }

    override fun onResume() {
        super.onResume()

        ad.resume(this)

        // Marks Ready as soon as the SDK is initialized; watchAd still checks the actual placement
        // state before showing anything.
        if (SdkProperties.isInitialized()) {
            adLoadState.set(AdLoadState.Ready)
        }
    }

    override fun onPause() {
        super.onPause()

        ad.pause(this)
    }

    override fun onDestroy() {
        // Billing is disconnected and the ad destroyed before the base class teardown runs.
        feedRepository.disconnect()
        ad.destroy(this)
        super.onDestroy()
    }

    companion object ARGS {
        /**
         * Intent extra keys; startTypeExtra is read by startType.
         */
        val enterTypeKey = "EnterType"
        val startTypeExtra = "StartType"
    }

    override fun onUnityAdsReady(s: String) {
        Logger.info(FeatureFlag.RewardVideo, "\uf8ff\uf8ff\uf8ff onUnityAdsReady : zoneId : $s")

        // Any ready placement sets Ready; the id passed in is only logged.
        adLoadState.set(AdLoadState.Ready)
    }

    override fun onUnityAdsStart(s: String) {
        Logger.info(FeatureFlag.RewardVideo, "\uf8ff\uf8ff\uf8ff onUnityAdsStart : zoneId : $s")
    }


    override fun onUnityAdsFinish(s: String, finishState: UnityAds.FinishState?) {
        Logger.info(FeatureFlag.RewardVideo, "\uf8ff\uf8ff\uf8ff onUnityAdsFinish : zoneId : $s || result : $finishState")

        // Only COMPLETED grants a reward; every other finish state, and a null state, is ignored.
        when (finishState) {
            UnityAds.FinishState.COMPLETED -> {
                peeper.sTracker?.send(HitBuilders.EventBuilder().setCategory("Reward").setAction("WatchComplete").setLabel(peeper.uid ?: "").build())
                peeper.firebaseAnalytics.logEvent("Reward", Bundle().apply {
                    putString("Action", "WatchComplete")
                    putString("User", peeper.uid ?: "")
                })

                peeper.request(RewardFeedRequest())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            @Suppress("UNCHECKED_CAST")
                            val r = it as PeepRequest<AttendanceCheckResponse>

                            // For example, goods.amount 30 logs a ReceiveFeeds value of 30 and
                            // shows the popup with 30; missing goods gives 0, which is still
                            // logged but shows no popup.
                            if (r.isSuccess) {
                                val data = r.response.get()?.result?.data
                                if (data != null) {
                                    val amount = data.goods?.amount ?: 0
                                    peeper.sTracker?.send(HitBuilders.EventBuilder().setCategory("Reward").setAction("ReceiveFeeds").setLabel(peeper.uid ?: "").setValue(amount.toLong()).build())

                                    if (amount > 0) {
                                        val alert = AlertPopup(this, true)
                                        val m = getString(R.string.Reward_Video_Watch_Complete_Message, amount)
                                        alert.setMessage(m)
                                        alert.setPositiveButton(DialogInterface.BUTTON_POSITIVE, DialogButton.Ok.labelRes)
                                        popupManager.addDialog(alert)
                                    }
                                }
                            }
                        }.addTo(disposables)
            }
            else -> {}
        }
    }

    // Logs the failure to both analytics trackers, shows the default message and sets Fail for the
    // fragment.
    override fun onUnityAdsError(error: UnityAds.UnityAdsError, s: String) {
        Logger.error(FeatureFlag.RewardVideo, "onUnityAdsError: $error - $s")
        peeper.sTracker?.send(HitBuilders.EventBuilder().setCategory("Reward").setAction("LoadFail").setLabel(peeper.uid ?: "").build())
        peeper.firebaseAnalytics.logEvent("Reward", Bundle().apply {
            putString("Action", "LoadFail")
            putString("User", peeper.uid ?: "")
        })

        showMessageDialog()

        adLoadState.set(AdLoadState.Fail)
    }

    // Without an argument, shows the generic load-fail message.
    private fun showMessageDialog(@StringRes messageRes: Int = R.string.Reward_Video_Load_Fail_Message) {
        val alert = AlertPopup(this)
        alert.setMessage(messageRes)
        alert.setPositiveButton(DialogInterface.BUTTON_POSITIVE, DialogButton.Ok.labelRes)

        popupManager.addDialog(alert)
    }

    // Receives each server response for one purchase and decides whether that purchase is
    // consumed.
    private class IapResultHandler(val purchase: OwnedPurchase, val activity: RewardActivity) : Consumer<Any> {

        override fun accept(res: Any) {
            @Suppress("UNCHECKED_CAST")
            val r = res as PeepRequest<CommonPeepResponse>
            handleIapResponse(r)
        }

        private fun handleIapResponse(r: PeepRequest<CommonPeepResponse>) {
            // On success the purchase is consumed and the shipping alert is considered; on any
            // error other than IAP_ALREADY_IN_USE the purchase is left unconsumed here.
            if(r.response.get()?.isSuccess == true) {
                // Consume purchase data first.
                activity.feedRepository.consumePurchase(purchase.purchaseToken)

                activity.showShippingAlert(purchase.productId)
            }
            else {
                // The server reports the purchase as already in use; consume it locally as well.
                if (ErrorCode.IAP_ALREADY_IN_USE.intValue == r.response.get()?.error?.errorCode) {
                    activity.feedRepository.consumePurchase(purchase.purchaseToken)
                }
            }
        }
    }

    private fun showShippingAlert(productId: String?) {
        // Show the shipping alert for every product except feeds01-03.
        if (productId != "co.alnoto.peeper.feeds01" && productId != "co.alnoto.peeper.feeds02" &&
                productId != "co.alnoto.peeper.feeds03") {
            // Only the event_a01, a02, a03 and a05 IDs, in both _kor and _wld forms, use 10000.
            // For example, "co.alnoto.peeper.event_a02_wld" gets 10000.formatNumber(), while
            // "co.alnoto.peeper.event_a04_kor" falls to else and gets 20000.
            val numState = when (productId) {
                "co.alnoto.peeper.event_a01_kor",
                "co.alnoto.peeper.event_a01_wld",
                "co.alnoto.peeper.event_a02_kor",
                "co.alnoto.peeper.event_a02_wld",
                "co.alnoto.peeper.event_a03_kor",
                "co.alnoto.peeper.event_a03_wld",
                "co.alnoto.peeper.event_a05_kor",
                "co.alnoto.peeper.event_a05_wld" -> formatNumber(10000)
                else -> formatNumber(20000)
            }
            // The chosen formatted number is inserted into the notice text.
            val guideMessage1 = getString(R.string.ChargeFeeds_Shipping_Alert_Title1_aOS, numState)

            // The popup has a single center button that emits ViewEvent.ClickEvent.
            val shippingPopup = ShippingPopupDialog.ShippingPopupBuilder(this)
                    .setNotice(guideMessage1)
                    .setTitle(R.string.ChargeFeeds_Shipping_Alert_Title2)
                    .setDescription(R.string.ChargeFeeds_Shipping_Alert_Description)
                    .setCenterButton(R.string.ChargeFeeds_Shipping_Alert_Register, ViewEvent.ClickEvent)
            // Only ClickEvent acts: it opens SettingActivity with the Shipping tab value as its
            // initial tab.
            shippingPopup.events.subscribe {
                when (it) {
                    ViewEvent.ClickEvent -> {
                        val moveToShippingInfoIntent = Intent(this, SettingActivity::class.java)
                        moveToShippingInfoIntent.putExtra(SettingActivity.initTypeKey, SettingsTab.Shipping.value)
                        startActivity(moveToShippingInfoIntent)
                    }
                    else -> {}
                }
            }.addTo(disposables)
        }
    }
}
