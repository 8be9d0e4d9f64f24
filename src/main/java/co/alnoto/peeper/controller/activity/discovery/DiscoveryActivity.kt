/*
 * Hosts the discovery screen, whose top bar switches between a Discovery tab and an Award tab.
 * Clicks on the two tab buttons are mapped to Tab values and pushed into tabState. Each value
 * tabState publishes both swaps the content fragment and updates which button is selected. Other
 * top-bar buttons open the invite-friend and notice fragments over the root view, and the notice
 * icon follows the new-badge flag.
 */
package co.alnoto.peeper.controller.activity.discovery

import co.alnoto.peeper.ui2.toObservable
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.AppCompatImageButton
import android.view.View
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addToDisposables
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.databinding.ActivityDiscoveryBinding
import co.alnoto.peeper.ui2.ObservableValue2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class DiscoveryActivity : PeepBaseActivity(), FragmentManager.OnBackStackChangedListener {

    /**
     * Starts from the uiStyleKey int extra; with no extras the value is null and Tab.fromValue
     * falls back to Discovery. For example, 1 gives Award and 5 gives Discovery.
     */
    private val tabState by lazy { ObservableValue2(intent?.extras?.getInt(uiStyleKey, Tab.Discovery.ordinal).let { Tab.fromValue(it) }) }

    companion object {
        val uiStyleKey = "UiStyle"
    }

    /**
     * fromValue matches on value, not ordinal; the default in tabState passes Discovery's ordinal,
     * which equals its value 0.
     */
    enum class Tab(val value: Int) {
        Discovery(0),
        Award(1);

        companion object TabLookup {
            fun fromValue(value: Int?): Tab = values().firstOrNull { it.value == value } ?: Tab.Discovery
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityDiscoveryBinding>(this, R.layout.activity_discovery)
        // On restart only the layout is set; the bindings, click subscriptions and back-stack
        // listener below are skipped.
        if (isRestarted) return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusBarHolder = findViewById<View>(ViewIds.Id.status_bar)
            val layoutParams = statusBarHolder.layoutParams
            layoutParams.height = statusBarHeight
            statusBarHolder.layoutParams = layoutParams
        }

        binding.setModel(peep.mainTabBarModel)

        val discoveryButton = findViewById<AppCompatImageButton>(ViewIds.Id.discovery)
        initializeBottom(discoveryButton)

        //add event listener
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.topBarAddFriendButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    loadFragmentWithAnimations(
                            FragmentRouter.createFragment(FragmentRouter.FragmentType.InviteFriend, "Home"),
                            TransitionAnimations.horizontalTransitions,
                            shouldReplace = true,
                            containerViewId = R.id.root)
                }
                .addToDisposables(disposables)

        com.jakewharton.rxbinding2.view.RxView.clicks(binding.topBarNoticeButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    loadFragmentWithAnimations(
                            FragmentRouter.createFragment(FragmentRouter.FragmentType.Notice),
                            TransitionAnimations.horizontalTransitions,
                            shouldReplace = true,
                            containerViewId = R.id.root)
                }
                .addToDisposables(disposables)

        // Both tab buttons feed one merged stream, so whichever button was clicked last sets
        // tabState.
        val discoveryTabObservable = com.jakewharton.rxbinding2.view.RxView.clicks(binding.topBarDiscoveryButton).map(DiscoveryTabMapper)
        val awardTabObservable = com.jakewharton.rxbinding2.view.RxView.clicks(binding.topBarAwardButton).map(AwardTabMapper)
        Observable.merge(discoveryTabObservable, awardTabObservable).subscribe {
            tabState.set(it)
        }.addToDisposables(disposables)

        // Emissions are moved to the main thread before NewBadgeIconMapper and BadgeIconConsumer
        // change the notice button.
        peep.hasNewBadge.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .map(NewBadgeIconMapper)
                .subscribe(BadgeIconConsumer(binding))
                .addToDisposables(disposables)

        // Two subscribers share the same tabState: this one replaces the content fragment, and the
        // next one updates the buttons' selected state.
        tabState.asObservable()
                .map(TabFragmentMapper)
                .subscribe {
                    replaceFragment(it)
                }
                .addToDisposables(disposables)

        tabState.asObservable().subscribe(TabStateConsumer(binding)).addToDisposables(disposables)

        // Registered here and removed in onDestroy before super, so onBackStackChanged stops
        // firing once the activity is torn down.
        supportFragmentManager.addOnBackStackChangedListener(this)

        // Only a start on the Award tab applies the status bar color here; later returns to an
        // empty back stack apply it through onBackStackChanged.
        if (tabState.value == Tab.Award) {
            setStatusBarColor()
        }
    }

    override fun onBackStackChanged() {
        // Runs on every back stack change but acts only when the count drops to 0.
        if (supportFragmentManager.backStackEntryCount == 0) {
            setStatusBarColor()
        }
    }

    /**
     * status_bar is looked up only on KitKat and later; the ?. call skips coloring when the view
     * is missing.
     */
    private fun setStatusBarColor(color: Int = R.color.Common_Peeper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusBarHolder = findViewById<View>(R.id.status_bar)
            statusBarHolder?.setBackgroundResource(R.color.Common_Peeper)
        }
    }


    override fun onPause() {
        super.onPause()

        // Passing 0, 0 disables the window transition when this activity is left.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        supportFragmentManager.removeOnBackStackChangedListener(this)
        super.onDestroy()
    }

}
