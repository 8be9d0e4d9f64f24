/*
 * Hosts the Me tab: it binds the shared tab bar model, and on a fresh start it sizes the status
 * bar spacer, sets up the bottom bar, loads the Me fragment into the container and registers a
 * local receiver. That receiver responds to invite-friends broadcasts by stacking the invite
 * fragment on top, and onDestroy unregisters it.
 */
package co.alnoto.peeper.controller.me

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.AppCompatImageButton
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.controller.activity.reward.RewardActivity
import co.alnoto.peeper.databinding.ActivityMeBinding
import co.alnoto.peeper.model.Constants
import co.alnoto.peeper.ui2.runDelayed

/**
 * Wrapper activity that handles the Me tab
 */
class MeActivity : PeepBaseActivity() {
  /**
   * Listens on the local broadcast bus, so it only sees broadcasts sent in-process through
   * LocalBroadcastManager.
   */
  private val inviteReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
      if (intent != null && intent.action == Constants.Action.SHOW_INVITE_FRIENDS) {
        // If the broadcast has no enter type extra, 0 is passed to fromValue.
        val enterType = RewardActivity.EnterType.fromValue(intent.getIntExtra(RewardActivity.ARGS.enterTypeKey, 0))
        // Only invites coming from the Me gallery open the invite screen here; other enter types
        // are ignored.
        if (enterType == RewardActivity.EnterType.FromMeGallery)
          runDelayed {
            loadFragmentWithAnimations(FragmentRouter.createFragment(FragmentRouter.FragmentType.InviteFriend, "Home")
                , TransitionAnimations.bottomToRightTransitions, true, 0, true)
          }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val binding = DataBindingUtil.setContentView<ActivityMeBinding>(this,
        R.layout.activity_me)
    binding.tabBarModel = peep.mainTabBarModel
    // The view setup, the fragment load and the receiver registration all happen only when
    // isRestarted is false.
    if (!isRestarted) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        val params = findViewById<android.view.View>(ViewIds.status_bar).layoutParams
        // Sets the spacer's height to statusBarHeight, applied only on KitKat or newer.
        params.height = statusBarHeight
        findViewById<android.view.View>(ViewIds.status_bar).layoutParams = params
      }
      val myImageButton = findViewById(ViewIds.my) as AppCompatImageButton
      initializeBottom(myImageButton)
      loadFragmentOfType(FragmentRouter.FragmentType.Me, R.id.container)

      val invitation = IntentFilter(Constants.Action.SHOW_INVITE_FRIENDS)
      LocalBroadcastManager.getInstance(this).registerReceiver(inviteReceiver, invitation)
    }
  }

  override fun onPause() {
    super.onPause()
    // Passing 0 for both animations suppresses the transition when leaving this activity.
    overridePendingTransition(0, 0)
  }

  override fun onDestroy() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(inviteReceiver)
    super.onDestroy()
  }
}
