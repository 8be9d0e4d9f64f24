/*
 * Shows a guide screen that hosts one fragment and closes itself when that fragment reports an
 * event or the close button is tapped. All setup runs in onCreate, only when isRestarted is false:
 * the layout is bound, the fragment is loaded, and the close-button clicks and the fragment's
 * eventSubject are subscribed into disposables. onEvent may send a local broadcast first, then
 * always finishes with a slide-down animation.
 */
package co.alnoto.peeper.controller.activity.home

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatImageView
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.controller.fragment.connectcontact.FeedGuideFragment
import co.alnoto.peeper.databinding.ActivityFeedGuideBinding
import co.alnoto.peeper.highlightStringRes
import co.alnoto.peeper.model.Constants
import io.reactivex.android.schedulers.AndroidSchedulers

class FeedGuideActivity : PeepBaseActivity() {

    /**
     * Assigned only inside the !isRestarted branch, so it stays uninitialized and must not be read
     * when that flag is true.
     */
    private lateinit var binder: ActivityFeedGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!isRestarted) {

            binder = DataBindingUtil.setContentView(this, R.layout.activity_feed_guide)

            val fragment = FragmentRouter.createFragment(FragmentRouter.FragmentType.FeedGuide)
            loadFragment(fragment)

            // Clicks are observed on the main thread, so finish runs there.
            com.jakewharton.rxbinding2.view.RxView.clicks(findViewById<AppCompatImageView>(ViewIds.Id.btn_close)).observeOn(AndroidSchedulers.mainThread()).subscribe {
                this@FeedGuideActivity.finish()
            }.addTo(disposables)

            ViewCompat.setElevation(binder.container, resources.getDimension(R.dimen.Feed_Guide_Content_Shadow_Width))

            // The cast assumes the FeedGuide route yields a FeedGuideFragment; any other type
            // throws ClassCastException here.
            val feedGuideFragment = (fragment as FeedGuideFragment)
            feedGuideFragment.eventSubject.subscribe {
                onEvent(it)
            }.addTo(disposables)

            binder.titleText.highlightStringRes(colorRes = R.color.Feed_Guide_Title_Description_Text, targetStringRes = R.string.Feed_Guide_Content_Title_Description_Bold_Key, bold = true)
        }
    }

    private fun onEvent(event: FeedGuideFragment.UIFeedGuideEvent) {
        // Only TapInviteFriends has an extra effect, a SHOW_INVITE_FRIENDS broadcast through
        // LocalBroadcastManager, which reaches only receivers in this process; every other event
        // type just closes the screen.
        when (event.eventType) {
            FeedGuideFragment.FeedGuideEventType.TapInviteFriends -> {
                val intent = Intent(Constants.Action.SHOW_INVITE_FRIENDS)
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
            else -> {
            }
        }
        // Called right after finish, this replaces the default exit animation with the slide-down
        // pair.
        finish()
        overridePendingTransition(R.anim.slide_down_in_from_top, R.anim.slide_down_out_screen)
    }
}
