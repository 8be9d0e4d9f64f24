/*
 * Runs a photo-sharing screen that shows a picker fragment, lets the user switch albums through a
 * bucket list opened from the action bar title, opens share options, and uploads on a send event.
 * One UploadViewModel is created for the activity and passed to the picker and option fragments,
 * so they all read and write the same mode, permission and target users. Work is driven by event
 * bus messages: ShareItem picks an album, ShareOptions opens the options panel, and SendEvent
 * enqueues the upload and waits for a finished or error state. All setup runs only when the
 * activity is not restarted, so a restart keeps no subscriptions from intent data.
 */
package co.alnoto.peeper.controller.share

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import co.alnoto.peeper.App
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.common.view.LoadingDialog
import co.alnoto.peeper.controller.activity.camera.CameraActivity
import co.alnoto.peeper.controller.activity.chat.RxPhotoViewerByUserActivity
import co.alnoto.peeper.controller.fragment.share.ShareFriendsFragment
import co.alnoto.peeper.controller.share.photo.PhotoShareFragment
import co.alnoto.peeper.controller.share.photo.ShareOptionFragment
import co.alnoto.peeper.controller.share.model.SendEvent
import co.alnoto.peeper.controller.share.model.ShareItem
import co.alnoto.peeper.controller.share.model.ShareOptions
import co.alnoto.peeper.http.model.FriendState
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.manager.BucketInfo
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.model.SharePermission
import co.alnoto.peeper.model.server.CreateChatRoomRequest
import co.alnoto.peeper.model.upload.UploadState
import co.alnoto.peeper.model.upload.UploadViewModel
import co.alnoto.peeper.ui2.DialogButton
import co.alnoto.peeper.ui2.DialogBuilder
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.ResponseHandler
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers

class ShareActivity : PeepBaseActivity() {
    companion object {
        val selectedTargetUidKey = "SelectedTargetUid"
        val openChatRoomKey = "OpenChatRoom"
        val shareTypeKey = "ShareType"
        val openChattingChannelIdKey = "OpenChattingChannelId"

        /**
         * Does nothing, not even the toast, unless the user's friend state is Accepted or force is
         * true; REORDER_TO_FRONT brings an already running instance forward instead of stacking a
         * new one.
         */
        fun start(activity: Activity, user: UserViewModel, openChatRoom: Boolean = false, force: Boolean = false, shareType: UploadViewModel.UploadMode = UploadViewModel.UploadMode.Upload) {
            if (FriendState.fromValue(user.friend.get()) == FriendState.Accepted || force) {
                val intent = Intent(activity, ShareActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.putExtra(ShareActivity.selectedTargetUidKey, user.userId)
                intent.putExtra(ShareActivity.openChatRoomKey, openChatRoom)
                intent.putExtra(ShareActivity.shareTypeKey, shareType)
                activity.startActivity(intent)
                // Zero resources turn off the enter and exit transition animations.
                activity.overridePendingTransition(0, 0)
                ToastHelper.showToast(App.instance.getString(R.string.ImageShare_Direct_Share, user.firstName.get(), user.lastName.get()))
            }
        }
    }

    private var progressDialog: LoadingDialog? = null

    /**
     * True while the bucket list fragment is shown; each change after the first rotates the arrow
     * and pushes or pops that fragment.
     */
    private val bucketOpen = ObservableValue2(false)
    /**
     * True from the start to the end of the arrow rotation; title clicks are dropped while it is
     * set so the toggle cannot change mid-animation.
     */
    val animating = ObservableValue2(false)
    private var directShare = false
    /**
     * When true, a finished upload creates a chat room instead of showing a toast and closing, and
     * the progress dialog stays up until that request answers.
     */
    var openChatRoom = false
        private set
    val shareModel = UploadViewModel()
    /**
     * Lazy, so a single picker bound to shareModel is built on first use and reused by the album
     * and event handlers.
     */
    private val shareFragment: PhotoShareFragment by lazy {
        PhotoShareFragment.newInstance(shareModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_share)

        // Ignore incomming bundle if restarting because it is from the activity before.
        if (!isRestarted) {
            // Open in share type
            val bundle = intent?.extras
            bundle?.let {
                val type = it.getSerializable(ShareActivity.shareTypeKey)
                // The type check also rules out null, so the mode is only set when the extra
                // really is an UploadMode.
                if (type != null && type is UploadViewModel.UploadMode) {
                    shareModel.mode.set(type)
                }
            }

            intent.getStringExtra(ShareActivity.openChattingChannelIdKey)?.let {
                shareModel.openChatRoomId = it
            }

            // The picker is loaded first and starts on the all-photos album; a ShareItem event
            // later switches the album.
            loadFragment(shareFragment)
            shareFragment.setAlbumId(BucketInfo.allPhotoKey)

            // Check if it's a direct share
            val selectedUid = intent.getStringExtra(ShareActivity.selectedTargetUidKey)
            // A target uid makes this a direct share: permission becomes selectedFriends and the
            // uid is added to the shared list, so the upload goes only to that friend; the !!
            // throws if the list is null.
            if (selectedUid != null) {
                val friend = peep.getUser(selectedUid)

                directShare = true
                shareModel.sharePermission.set(SharePermission.selectedFriends)
                shareModel.sharedUsers.current()!!.add(selectedUid)

                shareFragment.setCountZeroText(getString(R.string.ImageShare_Direct_Share_Top, friend?.firstName?.get()))
            }

            openChatRoom = intent.getBooleanExtra(ShareActivity.openChatRoomKey, false)

            // Setup events
            RxView.clicks(findViewById<LinearLayout>(ViewIds.Id.actionbar_center)).filter {
                !animating.get()
            }.subscribe {
                bucketOpen.set(!bucketOpen.get())
            }.addTo(disposables)

            RxView.clicks(findViewById<RelativeLayout>(ViewIds.Id.actionbar_left)).subscribe {
                onBackPressed()
            }.addTo(disposables)


            // skip(1) drops the first emission, so only later toggles rotate the arrow or change
            // the fragment stack.
            bucketOpen.changes.skip(1).subscribe { opened ->
                rotateArrow(opened)

                if (opened) {
                    val fragment = FragmentRouter.createFragment(FragmentRouter.FragmentType.BucketList)
                    loadFragmentWithAnimations(fragment, TransitionAnimations.topTransitions, true)
                } else {
                    // Closing only pops when a fragment is on the back stack, so an empty stack
                    // does not make onBackPressed finish the activity.
                    if (supportFragmentManager.backStackEntryCount > 0) {
                        onBackPressed()
                    }
                }
            }.addTo(disposables)

            eventBus.asObservable().subscribe { event ->
                when (event) {
                    is ShareItem -> {
                        // The event comes from the bucket list, so the back press closes it before
                        // the picker switches to the chosen album and the title shows its name.
                        onBackPressed()
                        shareFragment.setAlbumId(event.id)
                        findViewById<TextView>(ViewIds.Id.tv_actionbar_title).text = event.name
                    }
                    is ShareOptions -> {
                        // Options go into the share_option container on the back stack, which is
                        // where onBackPressed looks for them.
                        loadFragment(ShareOptionFragment.create(shareModel, openChatRoom, selectedUid), true, R.id.share_option)
                    }
                    is SendEvent -> {
                        // Send events meant for other classes are ignored.
                        if (event.className == this@ShareActivity::class.java.name) {
                            showProgress()

                            // Users picked earlier are cleared when the permission is anything
                            // other than selectedFriends, so they are not sent with a wider share.
                            if (shareModel.sharePermission.value != SharePermission.selectedFriends && (shareModel.sharedUsers.current()?.size ?: 0) > 0) {
                                shareModel.sharedUsers.current()?.clear()
                            }

                            peeper.server.enqueue(this@ShareActivity, shareModel)
                            // LATEST keeps only the newest status, the filter passes only terminal
                            // states, and take(1) handles exactly one outcome on the main thread.
                            shareModel.status.changes.toFlowable(BackpressureStrategy.LATEST).filter {
                                it == UploadState.finished || it == UploadState.error
                            }.take(1).observeOn(AndroidSchedulers.mainThread()).subscribe({ state ->
                                if (!openChatRoom) {
                                    hideProgress()
                                }

                                if (state == UploadState.finished) {
                                    if (!openChatRoom) {
                                        // Counts true upload flags; for example [true, false,
                                        // true] gives 2 and picks the many-items string.
                                        val num = shareModel.uploadedFlags.value.filter { it }.size
                                        val rsrc: Int = if (num == 1) R.string.SharedPicker_FinishedSharingOne else R.string.SharedPicker_FinishedSharingMany
                                        var message = getString(rsrc, num)

                                        // Sharing to all with at least one feed entry added
                                        // replaces the message with the feed variant.
                                        if (shareModel.sharePermission.value == SharePermission.all && shareModel.feedAdded > 0) {
                                            message = if (num == 1) getString(R.string.ImageShare_AddedFeedOne_aOS, num, shareModel.feedAdded)
                                            else getString(R.string.ImageShare_AddedFeedOther_aOS, num, shareModel.feedAdded)
                                        }

                                        // With no current user the memories-full notice is
                                        // skipped.
                                        val memoryMaxPopup = peep.me.get().value?.let {
                                            PeepRealmQueryBuilder(peeper.realm).isMemoriesMaxPopup(it.userId)
                                        } ?: false
                                        if (memoryMaxPopup) { message += "\n\n${getString(R.string.Memories_Full_Message)}" }

                                        ToastHelper.showToast(message)

                                        finish()

                                        // Close camera activity
                                        (peeper.task[CameraActivity::class.java.name])?.get()?.finish()
                                    } else {
                                        createChatRoom()
                                    }

                                } else if (state == UploadState.error) {
                                    hideProgress()

                                    // Falls back to a fixed text when the error has no
                                    // description.
                                    val errorMessage = shareModel.error?.errorDescription ?: "Unknown error (4721)"

                                    DialogBuilder(this@ShareActivity)
                                            .setMessage(errorMessage)
                                            .addPositiveButton(DialogInterface.BUTTON_POSITIVE, getString(DialogButton.Ok.labelRes))
                                            .setCancelable(true)
                                            .show().subscribe()
                                            .addTo(disposables)
                                }
                            }) {
                                // A stream failure hides the dialog; a throwable without a message
                                // shows no dialog.
                                hideProgress()

                                val message = it.message ?: return@subscribe
                                DialogBuilder(this@ShareActivity)
                                        .setMessage(message)
                                        .addPositiveButton(DialogInterface.BUTTON_POSITIVE, getString(DialogButton.Ok.labelRes))
                                        .setCancelable(true)
                                        .show().subscribe()
                                        .addTo(disposables)
                            }.addTo(disposables)
                        }
                    }
                }
            }.addTo(disposables)
        }
    }

    private fun createChatRoom() {
        // Only the first shared user becomes the chat target, or an empty string if the list is
        // empty; the room is built from the uploaded image ids.
        val targetUsers = shareModel.sharedUsers.current()?.firstOrNull() ?: ""
        val ps = shareModel.uploadedImageIds.toTypedArray()
        val request = CreateChatRoomRequest(peeper, ps, arrayOf(targetUsers))
        // On error only the dialog is hidden and the activity stays open; on success it opens the
        // photo viewer for the target, then closes this activity and the camera.
        val responseListener = ResponseHandler.create(request).setErrorHandler { error ->
            hideProgress()
        }.setSuccessHandler { response ->
            hideProgress()

            val intent = RxPhotoViewerByUserActivity.createIntent(this, targetUsers, null, true)
            startActivity(intent)
            finish()
            (peeper.task[CameraActivity::class.java.name])?.get()?.finish()
        }
        peeper.request(request).subscribe(responseListener)
    }

    /**
     * An empty back stack finishes the activity; otherwise the top fragment in share_option
     * decides what the back press does.
     */
    override fun onBackPressed() {
        val navController = supportFragmentManager
        if (navController.backStackEntryCount == 0) {
            finish()
        } else {
            val fragment = navController.findFragmentById(R.id.share_option)
            if (fragment != null && fragment.isAdded) {
                if (fragment is ShareOptionFragment) {
                    // The options fragment closes its own picker, so nothing is popped here.
                    fragment.dismissPicker()
                    return
                } else if (fragment is ShareFriendsFragment) {
                    // Leaving the friends list with no one chosen puts the permission back to
                    // friends.
                    if (shareModel.sharedUsers.current()?.size == 0)
                        shareModel.sharePermission.set(SharePermission.friends)
                }
            }

            // Resetting bucketOpen keeps the arrow and flag in step when the bucket list is popped
            // by back.
            if (bucketOpen.value) { bucketOpen.set(false) }

            navController.popBackStack()
            navController.beginTransaction().commit()
        }
    }

    private fun rotateArrow(opened: Boolean) {
        // The float-pivot constructor takes absolute pixels, so half the width and height turn the
        // arrow about its centre; a 48 px wide arrow pivots at x 24.
        val rotateAnimation = RotateAnimation(0f, 180f,
                (findViewById<ImageView>(ViewIds.Id.iv_actionbar_arrow).width / 2).toFloat(),
                // Y coord of pivot point
                (findViewById<ImageView>(ViewIds.Id.iv_actionbar_arrow).height / 2).toFloat()
        )
        rotateAnimation.duration = 400
        rotateAnimation.repeatCount = 0
        // With fillAfter false the rotation is not kept, so the end listener swaps in the up or
        // down drawable to show the final direction.
        rotateAnimation.fillAfter = false

        rotateAnimation.isFillEnabled = true
        rotateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) { }

            override fun onAnimationEnd(animation: Animation?) {
                if (opened) {
                    findViewById<ImageView>(ViewIds.Id.iv_actionbar_arrow).setImageResource(R.drawable.bucket_up)
                } else {
                    findViewById<ImageView>(ViewIds.Id.iv_actionbar_arrow).setImageResource(R.drawable.bucket_down)
                }

                animating.set(false)
            }

            override fun onAnimationStart(animation: Animation?) {
                animating.set(true)
            }
        })

        findViewById<ImageView>(ViewIds.Id.iv_actionbar_arrow).startAnimation(rotateAnimation)
    }

    /**
     * Any existing dialog is dismissed first, so at most one loading dialog is held.
     */
    private fun showProgress() {
        if (progressDialog != null) { hideProgress() }
        progressDialog = LoadingDialog.LoadingDialogBuilder(this).setMessageId(R.string.Progress_Uploading).build()
        progressDialog?.show()
    }

    /**
     * Clearing the reference makes later calls do nothing.
     */
    private fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
