/*
 * Hosts the chat tab. onCreate lays out the screen with the shared tab bar model, sizes the status
 * bar spacer, loads the chat list fragment and registers a local receiver for invite requests.
 * Each onResume removes chat rooms the user can no longer access, both before and after a sync
 * request, and onDestroy unregisters the receiver.
 */
package co.alnoto.peeper.controller.activity.chattab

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
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addToDisposables
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.controller.activity.reward.RewardActivity
import co.alnoto.peeper.controller.fragment.chattab.ChatListFragment
import co.alnoto.peeper.databinding.ActivityChatBinding
import co.alnoto.peeper.model.Constants
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.model.server.chats.SyncChatRequest
import co.alnoto.peeper.ui2.runDelayed

class ChatActivity : PeepBaseActivity() {

    /**
     * Created with the activity, so the same instance is registered in onCreate and unregistered
     * in onDestroy.
     */
    private val inviteReceiver = InviteReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityChatBinding>(this, R.layout.activity_chat)
        binding.setTabBarModel(peep.mainTabBarModel)

        // The layout and tab bar binding are set before this check; the setup below, including the
        // fragment load and receiver registration, runs only when isRestarted is false.
        if (isRestarted) return

        // On KitKat and later, the status bar placeholder view is resized to statusBarHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusBarHolder = findViewById<View>(ViewIds.Id.status_bar)
            val layoutParams = statusBarHolder.layoutParams
            layoutParams.height = statusBarHeight
            statusBarHolder.layoutParams = layoutParams
        }

        val myButton = findViewById<AppCompatImageButton>(ViewIds.Id.my)
        initializeBottom(myButton, true)

        loadFragment(ChatListFragment.create())

        val filter = IntentFilter(Constants.Action.SHOW_INVITE_FRIENDS)
        LocalBroadcastManager.getInstance(this).registerReceiver(inviteReceiver, filter)
    }


    override fun onResume() {
        super.onResume()

        // Rooms are removed once right away from local data, then again in the subscriber after
        // each SyncChatRequest emission, so rooms the sync made inaccessible are also removed.
        PeepRealmQueryBuilder(peeper.realm).deleteNonAccessibleChatRooms(peeper)
        peeper.request(SyncChatRequest(peeper))
                .subscribe { PeepRealmQueryBuilder(peeper.realm).deleteNonAccessibleChatRooms(peeper) }
                .addToDisposables(disposables)

    }


    override fun onPause() {
        super.onPause()

        // Passing 0, 0 turns off the window transition animation when this activity is left.
        overridePendingTransition(0, 0)
    }


    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(inviteReceiver)
        super.onDestroy()
    }

    private inner class InviteReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            if (Constants.Action.SHOW_INVITE_FRIENDS != intent.getAction()) return

            // A missing enterTypeKey extra reads as 0, and every type other than FromChatTab is
            // ignored. For FromChatTab, the invite-friend fragment is posted through runDelayed
            // with state loss allowed, so the transaction can still commit after state has been
            // saved.
            when (RewardActivity.EnterType.LOOKUP.fromValue(intent.getIntExtra(RewardActivity.ARGS.enterTypeKey, 0))) {
                RewardActivity.EnterType.FromChatTab -> runDelayed { this@ChatActivity.loadFragmentWithAnimations(FragmentRouter.createFragment(FragmentRouter.FragmentType.InviteFriend, "Home"), TransitionAnimations.bottomToRightTransitions, true, shouldAllowStateLoss = true) }
                else -> {
                }
            }
        }
    }
}
