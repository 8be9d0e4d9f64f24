/*
 * Runs the camera-and-share flow and sends its result. The companion starters put the target user,
 * channel id, chat room flag and mode into the intent, and onCreate copies them into one
 * UploadViewModel that it gives to CameraFragment. When a SendEvent naming this class arrives on
 * the event bus, the activity shows a progress dialog, enqueues the upload and waits for the first
 * finished or error status. After a finish it either shows a summary toast and closes, or creates
 * a chat room and opens the photo viewer. Back presses work through the fragment back stack and
 * share panels before the activity closes.
 */
package co.alnoto.peeper.controller.activity.camera

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.WindowManager
import android.widget.RelativeLayout
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addDisposable
import co.alnoto.peeper.addSubscription
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.common.view.LoadingDialog
import co.alnoto.peeper.controller.activity.chat.RxPhotoViewerByUserActivity
import co.alnoto.peeper.controller.fragment.camera.CameraFragment
import co.alnoto.peeper.controller.fragment.camera.ChatMode
import co.alnoto.peeper.controller.fragment.camera.CameraPhotoFragment
import co.alnoto.peeper.controller.fragment.share.ShareFriendsFragment
import co.alnoto.peeper.controller.share.model.SendEvent
import co.alnoto.peeper.controller.share.photo.ShareOptionFragment
import co.alnoto.peeper.databinding.ActivityCameraBinding
import co.alnoto.peeper.http.model.FriendState
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.OpenChatId
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.model.SharePermission
import co.alnoto.peeper.model.server.CreateChatRoomRequest
import co.alnoto.peeper.model.upload.UploadState
import co.alnoto.peeper.model.upload.UploadViewModel
import co.alnoto.peeper.ui2.DialogButton
import co.alnoto.peeper.ui2.DialogBuilder
import co.alnoto.peeper.ui2.ResponseHandler
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers

class CameraActivity : PeepBaseActivity(), FragmentManager.OnBackStackChangedListener {

    /**
     * Intent extra keys written by the two starters and read back in onCreate and by the lazy
     * cameraMode.
     */
    companion object {
        private var openChatRoomKey = "OpenChatRoom"
        private var selectedTargetUidKey = "SelectedTargetUid"
        private var cameraModeKey = "CameraMode"
        private var openChattingChannelIdKey = "OpenChattingChannelId"

        /**
         * The activity starts only when the user's friend state is Accepted or invitedByFriend is
         * true; otherwise the call does nothing. REORDER_TO_FRONT brings an existing instance
         * forward, and overridePendingTransition(0, 0) turns off the transition animation.
         */
        fun startWithUser(activity: Activity, user: UserViewModel, openChatRoom: Boolean = false, invitedByFriend: Boolean = false, cameraMode: ChatMode = ChatMode.Normal) {
            val isFriend = when(FriendState.fromValue(user.friend.get())) {
                FriendState.Accepted -> true
                else -> false
            }
            if (isFriend || invitedByFriend) {
                val intent = Intent(activity, CameraActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.putExtra(selectedTargetUidKey, user.userId)
                intent.putExtra(openChatRoomKey, openChatRoom)
                intent.putExtra(cameraModeKey, cameraMode.code)
                activity.startActivity(intent)
                activity.overridePendingTransition(0, 0)
            }

        }

        /**
         * Starts with no condition and puts in no target uid, so hasSelectedTargetUid stays false
         * and the share permission keeps its default.
         */
        fun startWithChannel(activity: Activity, channelId: OpenChatId, cameraMode: ChatMode) {
            val intent = Intent(activity, CameraActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra(cameraModeKey, cameraMode.code)
            intent.putExtra(openChattingChannelIdKey, channelId.id)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }

    private var progressDialog : LoadingDialog? = null

    private lateinit var binding : ActivityCameraBinding
    private var openChatRoom : Boolean = false
    /**
     * The single upload model given to CameraFragment and to server.enqueue; the fragments, the
     * uploader and this activity all read and change this one object.
     */
    private val shareState = UploadViewModel()
    private var hasSelectedTargetUid = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When isRestarted is true, all setup below is skipped: binding stays uninitialized, and
        // no fragment, back stack listener or bus subscription is set up here.
        if (isRestarted)
            return

        val binding : ActivityCameraBinding = DataBindingUtil.setContentView(this, R.layout.activity_camera)
        this.binding = binding

        // Makes the window fill the screen in both directions.
        window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes.height = WindowManager.LayoutParams.MATCH_PARENT

        val selectedTargetUid = intent.getStringExtra(selectedTargetUidKey)
        openChatRoom = intent.getBooleanExtra(openChatRoomKey, false)
        // Only startWithChannel supplies this extra; otherwise openChatRoomId keeps its default.
        intent.getStringExtra(openChattingChannelIdKey)?.let { channelId ->
            shareState.openChatRoomId = channelId
        }
        // Reading cameraMode here runs its lazy initializer, so the intent must already hold the
        // mode extra.
        if (cameraMode == ChatMode.OpenChattingChangePhoto) shareState.mode.set(UploadViewModel.UploadMode.OpenChattingChangePhoto)

        // A preselected target limits sharing to that one friend. current()!! throws if
        // sharedUsers has no current list.
        if (selectedTargetUid != null) {
            hasSelectedTargetUid = true
            shareState.sharePermission.set(SharePermission.selectedFriends)
            shareState.sharedUsers.current()!!.add(selectedTargetUid)
        }

        val cameraFragment = CameraFragment.newInstance(shareState, openChatRoom, selectedTargetUid, cameraMode)
        loadFragment(cameraFragment)

        // Registered only after the first fragment is loaded; onDestroy removes it.
        supportFragmentManager.addOnBackStackChangedListener(this)

        addDisposable(eventBus
                .asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { obj ->
                    when (obj) {
                        is SendEvent -> {
                            // Only SendEvents whose className matches this activity start an
                            // upload; any other bus object is ignored.
                            if (obj.className == this.javaClass.name) {
                                showProgress()
                                // Drops leftover recipients when the permission is not
                                // selectedFriends. For example, permission all with two stale ids
                                // is enqueued with an empty list.
                                if (shareState.sharePermission.value != SharePermission.selectedFriends && (shareState.sharedUsers.current()?.size ?:0) > 0) {
                                    shareState.sharedUsers.current()?.clear()
                                }
                                peeper.server.enqueue(this, shareState)
                                // LATEST backpressure with the filter and take(1) means this
                                // subscriber reacts only to the first finished or error status
                                // after each send, then completes.
                                addDisposable(
                                        shareState.status
                                        .asObservable()
                                        .toFlowable(BackpressureStrategy.LATEST)
                                        .filter(FinishedOrErrorFilter.finishedOrErrorFilter)
                                        .take(1)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({
                                            // In chat room mode the dialog stays up through
                                            // createChatRoom, whose handlers hide it.
                                            if (!openChatRoom) hideProgress()
                                            when (it) {
                                                UploadState.finished -> {
                                                    if (!openChatRoom) {
                                                        // Counts the true upload flags: [true, false, true]
                                                        // gives 2, which selects the "Many" string.
                                                        val result = shareState.uploadedFlags.value.filter { f -> f }
                                                        val count = result.size
                                                        // Only an exact count of 1 uses the singular string;
                                                        // 0 falls into the plural branch.
                                                        val fmt = when (count) {
                                                            1 -> getString(R.string.SharedPicker_FinishedSharingOne, count)
                                                            else -> getString(R.string.SharedPicker_FinishedSharingMany, count)
                                                        }

                                                        var msg = fmt
                                                        // The feed wording replaces the plain message only
                                                        // when sharing to all added at least one feed item.
                                                        if (shareState.sharePermission.value == SharePermission.all && shareState.feedAdded > 0) {
                                                            msg = if (count == 1) {
                                                                getString(R.string.ImageShare_AddedFeedOne_aOS, count, shareState.feedAdded)
                                                            } else {
                                                                getString(R.string.ImageShare_AddedFeedOther_aOS, count, shareState.feedAdded)
                                                            }
                                                        }

                                                        // False when there is no current user.
                                                        val maxPopup = peep.me.get().value?.let { user ->
                                                            PeepRealmQueryBuilder(peeper.realm).isMemoriesMaxPopup(user.userId)
                                                        } ?: false

                                                        if (maxPopup) msg += "\n\n" + getString(R.string.Memories_Full_Message)

                                                        ToastHelper.showToast(msg)

                                                        // Closes the activity only after the toast has been
                                                        // requested.
                                                        finish()
                                                    } else {
                                                        createChatRoom()
                                                    }
                                                }
                                                UploadState.error -> {
                                                    hideProgress()
                                                    // Uses the fixed fallback text when either the error
                                                    // or its description is null.
                                                    val msg = shareState.error?.errorDescription ?: "Unknown error (4721)"
                                                    addSubscription(DialogBuilder(this).setMessage(msg)
                                                            .addPositiveButton(DialogInterface.BUTTON_POSITIVE, getString(DialogButton.Ok.labelRes)).show(true).subscribe(), disposables)
                                                }
                                                else -> Unit
                                            }
                                        },
                                        {
                                            // Stream failure rather than an error status; the
                                            // dialog appears only if the throwable has a message.
                                            hideProgress()
                                            it.message?.let { msg ->
                                                addSubscription(DialogBuilder(this).setMessage(msg)
                                                        .addPositiveButton(DialogInterface.BUTTON_POSITIVE, getString(DialogButton.Ok.labelRes)).show(true).subscribe(), disposables)
                                            }
                                        }), disposables)
                            }
                        }
                    }
                }, disposables)

        if (cameraMode == ChatMode.OpenChattingChangePhoto) {
            ToastHelper.showChatToast(this, getString(R.string.Camera_OpenChatting_ChangePhotoMessage))
        }
    }

    /**
     * Checks in order: an empty back stack closes the activity; an open option picker is dismissed
     * and nothing else happens; a ShareFriendsFragment has its selection cleared first. Finally a
     * CameraPhotoFragment dismisses its share option, and any other container fragment causes one
     * pop.
     */
    override fun onBackPressed() {
        val mgr = this.supportFragmentManager
        val count = mgr.backStackEntryCount

        if (count == 0) {
            finish()
            return
        }

        val fragId = R.id.share_option
        val fragment = mgr.findFragmentById(fragId)
        if (fragment != null && fragment.isAdded) {
            if (fragment is ShareOptionFragment) {
                // fragment.view!! throws if the added fragment has no view.
                val rl = fragment.view!!.findViewById<RelativeLayout>(ViewIds.Id.rl_share_option_picker)
                // Only a visible picker uses up the press; a hidden one lets it continue to the
                // pop logic.
                if (rl.isShown) {
                    fragment.dismissPicker()
                    return
                }
            } else if (fragment is ShareFriendsFragment) {
                // Clears the selected ids and writes the empty list back as idList (null if
                // userIds was null), then widens the permission to friends.
                val sharedUsers = shareState.sharedUsers.userIds
                sharedUsers?.clear()
                shareState.sharedUsers.idList = sharedUsers?.toList()
                shareState.sharePermission.set(SharePermission.friends)
            }
        }

        val cameraFragment = mgr.findFragmentById(R.id.container)
        if (cameraFragment is CameraPhotoFragment) {
            cameraFragment.dismissShareOption()
        } else {
            mgr.popBackStack()
            mgr.beginTransaction().commit()
        }
    }

    override fun onDestroy() {
        supportFragmentManager.removeOnBackStackChangedListener(this)
        super.onDestroy()
    }

    override fun onBackStackChanged() = a()

    /**
     * When the back stack is empty and the container holds CameraFragment, calls its onResume
     * directly after overlays are popped.
     */
    fun a() {
        val mgr = this.supportFragmentManager
        val count = mgr.backStackEntryCount
        val fragment = mgr.findFragmentById(R.id.container)

        if (count == 0 && fragment is CameraFragment) {
            fragment.onResume()
        }
    }

    /**
     * Dismisses any existing dialog first, so at most one is referenced at a time.
     */
    private fun showProgress() {
        if (progressDialog != null) hideProgress()
        progressDialog = LoadingDialog.LoadingDialogBuilder(this).setMessageId(R.string.Progress_Uploading).build()
        progressDialog?.show()
    }

    private fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Falls back to code 0 when the intent or its extras are missing; ChatMode.fromCode maps the
     * code.
     */
    private val cameraMode by lazy {
        val c = intent?.extras?.getInt(cameraModeKey, 0) ?: 0
        ChatMode.fromCode(c)
    }

    /**
     * Sends every uploaded image id to the first shared user, or to an empty string if there is
     * none. On success the dialog hides, the viewer opens with the keyboard shown, and the
     * activity closes; on error only the dialog hides and the activity stays open.
     */
    private fun createChatRoom() {
        val targets = shareState.sharedUsers.current()
        val target = targets?.firstOrNull() ?: ""
        val request = CreateChatRoomRequest(peeper, shareState.uploadedImageIds.toTypedArray(), arrayOf(target))
        val handler = ResponseHandler.create(request)
                .setErrorHandler { hideProgress() }
                .setSuccessHandler {
                    hideProgress()
                    val intent = RxPhotoViewerByUserActivity.createIntent(this, target, showKeyboard = true)
                    startActivity(intent)
                    finish()
                }
        peeper.request(request).subscribe(handler)
    }
}
