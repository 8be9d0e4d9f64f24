/*
 * Shows the status strip under a viewed photo: owner, tag, permission, view, reshow and gift-feed
 * counts, plus the ranking and gift-feed buttons. It reacts to the actions taken there.
 * loadPhotoStatus subscribes to the UI model stream built by FeedPresenter and copies each emitted
 * model onto the bound views. Clicks are forwarded to the presenter as UI events, and the
 * presenter calls back into the FeedListener methods here. Those callbacks open dialogs, popups,
 * screens or server requests. Model subscriptions live in disposables and click or dialog
 * subscriptions in disposeBag; both are cleared when the view is destroyed.
 */
package co.alnoto.peeper.controller.new2

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.controller.activity.ranking.RankingActivity
import co.alnoto.peeper.controller.activity.reward.RewardActivity
import co.alnoto.peeper.controller.fragment.fan.GuideFragment
import co.alnoto.peeper.controller.miniprofile.MiniProfileFragment
import co.alnoto.peeper.databinding.FragmentPhotoStatusViewBinding
import co.alnoto.peeper.http.model.ProfileBindings
import co.alnoto.peeper.http.model.ShareStatus
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.manager.Feeds
import co.alnoto.peeper.model.ImageId
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.model.Persist
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.server.ImageActionRequest
import co.alnoto.peeper.model.upload.UploadState
import co.alnoto.peeper.model.upload.UploadViewModel
import co.alnoto.peeper.ui2.ConfirmDialog
import co.alnoto.peeper.ui2.DialogButton
import co.alnoto.peeper.ui2.FeedsPopup
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.ui2.ValueBox

import com.jakewharton.rxbinding2.view.RxView

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Acts as both the view for FeedPresenter's model stream and the FeedListener that receives its
 * navigation callbacks, so the presenter is handed this instance when the stream is built.
 */
class PhotoStatusFragment : PeepFragment(), FeedPresenter.FeedListener {
    /**
     * Assigned in onCreateView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binder: FragmentPhotoStatusViewBinding
    private val screenName: FeatureFlag = FeatureFlag.NewPhotoStatusFragment
    /**
     * Holds only the current model subscription, kept apart from disposeBag so that loading
     * another image can drop it without touching the click handlers.
     */
    private val disposables = SubscriptionBag()
    private val helper: PeeperRepository = PeeperRepository(peeper)

    /**
     * Read only when loadPhotoStatus builds the stream, so a change takes effect on the next load.
     */
    private var reshowState: PhotoType = PhotoType.Normal

    private val presenter: FeedPresenter = FeedPresenter()

    /**
     * Stays null when the host does not implement ReshowListener, and then a cancelled reshow is
     * not reported.
     */
    private var listener: ReshowListener? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The safe cast leaves listener null rather than throwing when the host context is of
        // another type.
        if (context != null) {
            listener = context as? ReshowListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_photo_status_view, container, false)
        return binder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets a long tag scroll inside its fixed view instead of being cut off.
        binder.photoStatusTag.movementMethod = ScrollingMovementMethod()
        // Each clickable area only sends its UI event to the presenter, which decides which
        // FeedListener callback, if any, follows.
        RxView.clicks(binder.photoStatusPermissionLayout).subscribe {
            presenter.sendUiEvent(FeedPresenter.UiEvent.OwnerClickEvent)
        }.addTo(disposeBag)
        RxView.clicks(binder.photoStatusViewCountLayout).subscribe {
            presenter.sendUiEvent(FeedPresenter.UiEvent.ShareClickEvent)
        }.addTo(disposeBag)
        RxView.clicks(binder.photoStatusReshowCountLayout).subscribe {
            presenter.sendUiEvent(FeedPresenter.UiEvent.LoadEvent)
        }.addTo(disposeBag)
        RxView.clicks(binder.photoStatusRankingButton).subscribe {
            presenter.sendUiEvent(FeedPresenter.UiEvent.ReshowClickEvent)
        }.addTo(disposeBag)
        RxView.clicks(binder.photoStatusGiftFeedButton).subscribe {
            presenter.sendUiEvent(FeedPresenter.UiEvent.ReshowEvent)
        }.addTo(disposeBag)
        RxView.clicks(binder.photoStatusOwnerProfileLayout).subscribe {
            presenter.sendUiEvent(FeedPresenter.UiEvent.TagClickEvent)
        }.addTo(disposeBag)
    }

    fun setReshowState(kind: PhotoType) {
        reshowState = kind
    }

    /**
     * Clears the model subscription, the click and dialog subscriptions and the presenter's own
     * state, so no callback touches binder after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        disposeBag.clear()
        presenter.clear()
    }


    /**
     * Call after the view exists, because the subscriber writes to binder; calling it again
     * replaces the previous subscription.
     */
    fun loadPhotoStatus(imageId: String) {

        // Disposes the stream of any image shown before, so an older model can never overwrite the
        // new one.
        disposables.clear()
        // The cast to ValueBox throws if peep.me holds anything else, while an empty box gives a
        // null user.
        val meValue: UserViewModel? = (peep.me.get() as ValueBox<*>).value as UserViewModel?
        val friendsCount = meValue?.friendsCount?.get()?: 0

        // peeper.uid must be set, otherwise the !! throws a NullPointerException before any model
        // is built.
        presenter.buildUiModelStream(ImageId(imageId), helper, UserId(peeper.uid!!), friendsCount, reshowState, peeper.giftFeedManager, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { model ->

                    if (model.isProfileVisible) {
                        binder.photoStatusOwnerProfileLayout.visibility = View.VISIBLE
                        val thumbnailView: CircleImageView = binder.photoStatusOwnerProfileImage
                        ProfileBindings.loadCircleProfile(thumbnailView, model.ownerThumbnail)
                        binder.photoStatusOwnerProfileName.text = model.ownerName
                        // The reshow icon is only considered while the profile block is visible;
                        // with the block gone the icon keeps whatever visibility it had.
                        if (model.isReShowStatusIconVisible) {
                            binder.photoStatusOwnerProfileReshowIcon.visibility = View.VISIBLE
                        } else {
                            binder.photoStatusOwnerProfileReshowIcon.visibility = View.GONE
                        }
                    } else {
                        binder.photoStatusOwnerProfileLayout.visibility = View.GONE
                    }

                    if (model.isTagVisible) {
                        binder.photoStatusTag.visibility = View.VISIBLE
                        binder.photoStatusTag.text = model.tag
                    } else {
                        binder.photoStatusTag.visibility = View.GONE
                    }

                    if (model.isPermissionVisible) {
                        binder.photoStatusPermissionLayout.visibility = View.VISIBLE

                        val iconView: ImageView = binder.photoStatusPermissionIcon
                        // None and All both map to the public icon, so the two are
                        // indistinguishable on screen.
                        iconView.setImageResource(when (model.permissionIconType) {
                            FeedPresenter.PermissionIcon.None -> R.drawable.chat_public
                            FeedPresenter.PermissionIcon.Friends -> R.drawable.chat_friends
                            FeedPresenter.PermissionIcon.SelectiveFriends -> R.drawable.chat_select_friend
                            FeedPresenter.PermissionIcon.All -> R.drawable.chat_public
                        })

                        val autoTextView: me.grantland.widget.AutofitTextView = binder.photoStatusPermissionText
                        // Every branch but SelectiveFriendsCount reads a string resource; that
                        // case shows the text carried in the model, such as a count of selected
                        // friends.
                        autoTextView.text = when (model.permissionTextType) {
                            FeedPresenter.PermissionText.NoneText -> getString(R.string.PhotoViewer_Public)
                            FeedPresenter.PermissionText.FriendsText -> getString(R.string.PhotoViewer_Friends)
                            FeedPresenter.PermissionText.PlainFriendsText -> getString(R.string.PhotoViewer_ToMe)
                            FeedPresenter.PermissionText.PlainSelectiveText -> getString(R.string.PhotoViewer_SelectedFriends)
                            is FeedPresenter.PermissionText.SelectiveFriendsCount -> (model.permissionTextType as FeedPresenter.PermissionText.SelectiveFriendsCount).countText
                            FeedPresenter.PermissionText.AllText -> getString(R.string.PhotoViewer_Public)
                        }
                    } else {
                        binder.photoStatusPermissionLayout.visibility = View.GONE
                    }

                    if (model.isViewCountIconVisible) {
                        binder.photoStatusViewCountLayout.visibility = View.VISIBLE
                        binder.photoStatusViewCountText.text = model.viewCount
                    } else {
                        binder.photoStatusViewCountLayout.visibility = View.GONE
                    }

                    if (model.isReshowIconVisible) {
                        binder.photoStatusReshowCountLayout.visibility = View.VISIBLE
                        binder.photoStatusReshowCountText.text = model.reshowCount
                        // DidReshow shows the undo icon, so the same layout reads as "reshow" or
                        // "undo reshow".
                        binder.photoStatusReshowCountIcon.setImageResource(when (model.reshowIconType) {
                            FeedPresenter.ReshowStatus.Normal -> R.drawable.reshow
                            FeedPresenter.ReshowStatus.DidReshow -> R.drawable.reshow_undo
                        })
                    } else {
                        binder.photoStatusReshowCountLayout.visibility = View.GONE
                    }

                    if (model.isFeedCountVisible) {
                        binder.photoStatusFeedCountLayout.visibility = View.VISIBLE
                        binder.photoStatusFeedCountText.text = model.feedCount
                    } else {
                        binder.photoStatusFeedCountLayout.visibility = View.GONE
                    }

                    if (model.isRankingButtonVisible) {
                        binder.photoStatusRankingButton.visibility = View.VISIBLE
                    } else {
                        binder.photoStatusRankingButton.visibility = View.GONE
                    }

                    if (model.isGiftFeedButtonVisible) {
                        binder.photoStatusGiftFeedButton.visibility = View.VISIBLE
                    } else {
                        binder.photoStatusGiftFeedButton.visibility = View.GONE
                    }
                }.addTo(disposables)
    }

    /**
     * Opens the view-count guide as a popup activity, passing the guide type through the bundle.
     */
    override fun onDismiss() {
        val args = Bundle()
        args.putSerializable(GuideFragment.contentTypeKey, GuideFragment.GuideType.ViewCount)
        peepActivity.openActivity(PeepBaseActivity.ActivityTarget.GuidePopup, bundle = args)
    }

    /**
     * Asks for confirmation first; only the Reshow button acts, and any other button does nothing.
     */
    override fun onOpenFeed(imageId: ImageId) {
        ConfirmDialog(peepActivity,
                R.string.PhotoViewer_ReshowAlertTitle,
                R.string.PhotoViewer_ReshowAlertMessage,
                DialogButton.Reshow, DialogButton.Cancel)
                .show()
                .subscribe { dialogButton ->
                    when (dialogButton) {
                        DialogButton.Reshow -> {
                            // If the image is not in the local store, nothing is uploaded and no
                            // message appears.
                            peep.getImageOrNull(imageId.id)?.let {
                                val uploadModel = UploadViewModel(it)
                                // Queues the reshow as an upload, and its outcome arrives only
                                // through the model's status changes.
                                peeper.server.enqueue(context, uploadModel)
                                // Wait for the reshow upload to either finish or fail
                                uploadModel.status.changes
                                        .filter { status -> status == UploadState.finished || status == UploadState.error }
                                        .take(1)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe { status ->
                                            when (status) {
                                                // An error ends the wait silently; only a finished
                                                // upload produces a message.
                                                UploadState.finished -> {
                                                    var msg = getString(R.string.PhotoViewer_ReshowFinished)
                                                    val value = (peep.me.get() as ValueBox<*>).value as UserViewModel?
                                                    val isMemoryFull = value?.let {
                                                        peeper.realm.let {
                                                            PeepRealmQueryBuilder(it).isMemoriesMaxPopup(value.userId)
                                                        }
                                                    } ?: false
                                                    // For example, when memories are full the toast
                                                    // reads the finished text, a blank line, then the
                                                    // memories-full text.
                                                    msg += if (isMemoryFull){
                                                        "\n\n"+getString(R.string.Memories_Full_Message)
                                                    } else { "" }
                                                    co.alnoto.peeper.calendar.ToastHelper.showToast(msg)
                                                }
                                                else -> {
                                                }
                                            }
                                        }.addTo(disposeBag)
                            }
                        }
                        else -> {
                        }
                    }
                }.addTo(disposeBag)
    }

    /**
     * A Yes answer sends an undoReshow request, and any other answer leaves the reshow in place.
     */
    override fun onOpenReshow(imageId: ImageId) {
        ConfirmDialog(peepActivity,
                R.string.PhotoViewer_ReshowCancelAlertTitle,
                R.string.PhotoViewer_ReshowCancelAlertMessage,
                DialogButton.Yes, DialogButton.No)
                .show()
                .subscribe { dialogButton ->
                    when (dialogButton) {
                        DialogButton.Yes -> {
                            val request = ImageActionRequest(imageId.id, ImageActionRequest.RequestType.undoReshow)
                            // Only the success path is given a handler here; the listener hears of
                            // the cancellation once the server accepts it.
                            val successHandler = ResponseHandler.create(request)
                                    .setSuccessHandler { listener?.onReshowCancelled(imageId) }
                            peeper.request(request)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(successHandler)
                        }
                        else -> {
                        }
                    }
                }.addTo(disposeBag)
    }

    override fun onOpenShare(imageId: ImageId) {
        // Pushes the viewer list for this image into R.id.root, sliding in from the bottom.
        pushFragment(FragmentRouter.FragmentType.ViewerList, TransitionAnimations.bottomTransitions, imageId.id, R.id.root)
    }

    override fun onOpenOwner(imageId: ImageId, targetUserId: UserId) {
        // Opens the ranking screen for the target user, marking the photo viewer as the source and
        // passing the image.
        startActivity(RankingActivity.createIntent(peepActivity,
                targetUserId,
                RankingActivity.Theme.Black,
                PhotoSource.FromPhotoViewer,
                imageId))
        // Replaces the default activity transition with a bottom slide; it must follow
        // startActivity to apply to that launch.
        activity.overridePendingTransition(R.anim.slide_down_in_from_bottom,
                R.anim.slide_down_out_screen)
    }

    /**
     * On first use only the gift-feed guide is shown. After that, ownFeedCount decides between a
     * multi-amount popup, a single feed, or an offer to earn more.
     */
    override fun onShowCount(imageId: ImageId, ownFeedCount: Feeds) {
        val persist = peeper.persist
        val guideGiftFeed = Persist.key.guideGiftFeed
        val newValue: Any = true
        // The value is read once, before the write below, so the guide shows on this call and the
        // popup on the next.
        val guideShown = persist._internal[guideGiftFeed] as Boolean?
        // The first time, remember in memory and in the preferences that the gift-feed guide was shown
        if (guideShown == false) {
            persist.pref?.let { pref ->
                when (guideGiftFeed) {
                    Persist.key.JWT, Persist.key.fcmToken, Persist.key.lastTimeZone, Persist.key.UUID,
                    Persist.key.peeper_popup_event1001, Persist.key.peeper_popup_event1101 ->
                        pref.putString(guideGiftFeed.prefKey, newValue as String)
                    Persist.key.lastMeNoticeId, Persist.key.lastPeopleNoticeId ->
                        pref.putValue(guideGiftFeed.prefKey, newValue as Int)
                    Persist.key.guideChat, Persist.key.guideDownload, Persist.key.guideReshow,
                    Persist.key.guideGiftFeed, Persist.key.guideViewCheck, Persist.key.reservedMemoriesPlus ->
                        pref.putValue(guideGiftFeed.prefKey, newValue as Boolean)
                    else -> throw IllegalArgumentException("preference key and value type does not match.")
                }
            }
            // Updates the in-memory copy as well, so later calls see true without reading
            // preferences again.
            persist._internal[guideGiftFeed] = newValue
        }
        if (guideShown == false) {
            val args = Bundle()
            args.putSerializable(GuideFragment.contentTypeKey, GuideFragment.GuideType.GiftFeed)
            peepActivity.openActivity(PeepBaseActivity.ActivityTarget.GuidePopup, bundle = args)
        } else {
            // just emits one amount, and the three filters below are disjoint, so exactly one path
            // runs. For example, 150 opens the popup in normal mode, 1500 opens it with the flag
            // set, 50 sends one feed, and 0 offers the reward video.
            Observable.just(ownFeedCount.amount)
                    .let { it: Observable<Int> ->
                        Observable.merge(
                                it.filter { amount: Int -> amount >= 100 }
                                        .switchMap {
                                            // The popup is anchored to the gift-feed button, and
                                            // its last argument is true only for amounts of 1000
                                            // or more.
                                            FeedsPopup(peepActivity,
                                                    binder.photoStatusGiftFeedButton,
                                                    ownFeedCount,
                                                    ownFeedCount.amount >= 1000).show()
                                        },
                                it.filter { amount ->
                                    amount in 1..99
                                }.switchMap { Observable.just(FeedsPopup.FeedAmount.Feed1) }
                        ).observeOn(AndroidSchedulers.mainThread())
                                .subscribe {type ->
                                    when (type) {
                                        // Moving to the reward video also finishes the current
                                        // activity, so the photo viewer is left.
                                        FeedsPopup.FeedAmount.MoveReward -> {
                                            val bundle = Bundle()
                                            bundle.putInt(RewardActivity.ARGS.enterTypeKey, RewardActivity.EnterType.FromPhotoViewer.value)
                                            peepActivity.openActivity(PeepBaseActivity.ActivityTarget.RewardVideo, bundle = bundle)
                                            peepActivity.finish()
                                        }
                                        else -> {
                                            // Any other popup choice sends that many feeds to the
                                            // image and confirms the sent amount in a toast.
                                            peeper.giftFeedManager.addImageFeeds(imageId, Feeds(type.amount))
                                            co.alnoto.peeper.calendar.ToastHelper.showToast(getString(R.string.Feed_Multiple_SendMessage_aOS,
                                                    co.alnoto.peeper.formatNumber(type.amount)))
                                        }
                                    }
                                }.addTo(disposeBag)
                        // Without any feeds left, offer to move to the reward video
                        it.filter { amount -> amount <= 0 }
                                .switchMap { amount: Int ->
                                    ConfirmDialog(peepActivity,
                                            "",
                                            getString(R.string.PhotoViewer_Empty_Feed_Message),
                                            DialogButton.Move, DialogButton.Cancel).show()
                                }.observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    // Only Move leaves for the reward video; Cancel keeps the
                                    // viewer open.
                                    when (it) {
                                        DialogButton.Move -> {
                                            val bundle = Bundle()
                                            bundle.putInt(RewardActivity.ARGS.enterTypeKey, RewardActivity.EnterType.FromPhotoViewer.value)
                                            peepActivity.openActivity(PeepBaseActivity.ActivityTarget.RewardVideo, bundle = bundle)
                                            peepActivity.finish()
                                        }
                                        else -> {
                                        }
                                    }
                                }.addTo(disposeBag)
                    }
        }
    }

    /**
     * Opens the mini profile only for a user already in the local store whose status is Normal;
     * otherwise the tap is ignored.
     */
    override fun onOpenProfile(userId: UserId) {
        val owner: UserViewModel? = this.peep.getUserOrNull(userId.id)
        if (owner?.status?.get() == ShareStatus.Normal) {
            val fragment = MiniProfileFragment.newInstance(userId.id, true)
            goToFragment(fragment, R.id.root)
        }
    }

    /**
     * Lets the host learn that a reshow was undone so it can update its own state for that image.
     */
    interface ReshowListener {
        fun onReshowCancelled(imageId: ImageId)
    }
}
