/*
 * Shows one user's photo gallery as a list of cells and wires up the gallery screen's buttons.
 * sourceObservable rebuilds the list from the user's shared image ids on each emission, and
 * cellStyles supplies a factory for each cell kind that list can hold. onViewCreated binds the
 * empty-state layout, the ranking button and the feed button, then requests the user's profile;
 * onResume requests it again on every resume after the first. A feed button press first checks a
 * one-time gift feed guide flag. Only once that guide has been seen does handleFeedCount choose a
 * popup, a single feed or a confirm dialog, based on the user's available feed count.
 */
package co.alnoto.peeper.controller.fragment.gallery

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.RecyclerView
import android.view.View
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.PeepBaseActivity.ActivityTarget
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.activity.ranking.RankingActivity
import co.alnoto.peeper.controller.activity.reward.RewardActivity
import co.alnoto.peeper.common.view.GalleryItemDecoration
import co.alnoto.peeper.controller.gallery2.RxUserGalleryEmptyCell
import co.alnoto.peeper.controller.gallery2.RxUserGalleryHeaderCell
import co.alnoto.peeper.controller.gallery2.UserGalleryCell
import co.alnoto.peeper.controller.gallery2.UserGalleryNewPhotoCell
import co.alnoto.peeper.controller.gallery2.UserGalleryViewsCell
import co.alnoto.peeper.controller.fragment.fan.GuideFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.FullListTopbarFragment
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.DialogButton
import co.alnoto.peeper.ui2.FeedsPopup
import co.alnoto.peeper.ui2.ObservableUtils
import co.alnoto.peeper.ui2.ConfirmDialog
import co.alnoto.peeper.manager.Feeds
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.formatNumber
import co.alnoto.peeper.model.Persist
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.server.GetUserProfileRequest
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.withLatestFrom

class GalleryFragment : FullListTopbarFragment() {
    companion object {
        val userIdKey = "userId"

        fun newInstance(userId: String): GalleryFragment {
            // The user id travels in the arguments bundle. uid reads it back lazily on first use,
            // so arguments must be set before then.
            return GalleryFragment().apply { arguments = Bundle().also { it.putString(userIdKey, userId) } }
        }
    }

    /**
     * Stays false until the first onResume, so that first resume does not repeat the profile
     * request already sent from onViewCreated. Later resumes refresh the profile.
     */
    private var resumed = false
    private val uid by lazy { arguments.getString(userIdKey) }

    override fun sourceObservable(): Observable<List<PeepListItem>> {
        // The photos are the user's shared image ids, and switchMap drops the stream of
        // the previous emission.
        return peep.users.observe(uid).switchMap { user -> user.sharedImages.observeIds() }.map { data ->
            mutableListOf<PeepListItem>().apply {
                // A null value and an empty list produce the same three cells: the header, the
                // views cell flagged true, and the empty cell. For three photos the list holds six
                // cells: the header, the views cell flagged false, the new photo cell, then one
                // cell per photo, each given the whole photo list.
                val photos = data.value
                if (photos != null) {
                    add(RxUserGalleryHeaderCell(this@GalleryFragment, uid))
                    if (photos.size > 0) {
                        add(UserGalleryViewsCell(this@GalleryFragment, uid, false))
                        add(UserGalleryNewPhotoCell(this@GalleryFragment, uid))
                        photos.forEach { add(UserGalleryCell(this@GalleryFragment, it, photos)) }
                    }
                    else {
                        add(UserGalleryViewsCell(this@GalleryFragment, uid, true))
                        add(RxUserGalleryEmptyCell(uid, this@GalleryFragment))
                    }
                }
                else {
                    add(RxUserGalleryHeaderCell(this@GalleryFragment, uid))
                    add(UserGalleryViewsCell(this@GalleryFragment, uid, true))
                    add(RxUserGalleryEmptyCell(uid, this@GalleryFragment))
                }
            }.toList()
        }
    }

    override fun cellStyles(): List<RxRecyclerCellStyle> {
        // Has one entry per cell class that sourceObservable adds, five in all.
        return listOf(
            UserGalleryCell.factory,
            RxUserGalleryHeaderCell.createCell(),
            UserGalleryViewsCell.createCell(),
            RxUserGalleryEmptyCell.createCell(),
            UserGalleryNewPhotoCell.createCell()
        )
    }

    override fun adapter(): CellAdapter {
        // Binds to the same recycler view that onViewCreated decorates, and ties the adapter to
        // the fragment's disposeBag.
        return CellAdapter.create(requireView().findViewById<RecyclerView>(ViewIds.Id.full_list_recycler_view), disposeBag, 2)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(ViewIds.Id.full_list_recycler_view).addItemDecoration(GalleryItemDecoration(context))
        setLeftButton(R.drawable.gallery_back)

        // The bottom empty-state layout is visible exactly when the shared image id list is empty;
        // otherwise RxView.visibility hides it with GONE. View visibility must change on the main
        // thread, hence observeOn.
        ObservableUtils.unwrap(peeper.observeUser(uid).switchMap { it.sharedImages.observeIds() })
            .map { it.isEmpty() }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(RxView.visibility(requireView().findViewById<ConstraintLayout>(ViewIds.Id.gallery_user_empty_bottom_layout)))
            .addTo(disposeBag)

        RxView.clicks(requireView().findViewById<AppCompatImageButton>(ViewIds.Id.gallery_rank_button))
            .subscribe {
                startActivity(RankingActivity.createIntent(
                    peepActivity,
                    UserId(uid),
                    RankingActivity.Theme.White))
                // overridePendingTransition has to come right after startActivity to apply to that
                // activity switch.
                activity.overridePendingTransition(R.anim.slide_down_in_from_bottom, R.anim.slide_down_out_screen)
            }
            .addTo(disposeBag)

        // Without a current user the method returns here. The feed button then stays unbound, and
        // the profile request at the end is not sent either.
        val me = peep.me.get().value ?: return
        // withLatestFrom drops clicks until all three counts have emitted at least once. The
        // result is free plus paid minus pending gift feeds, for example 5 + 10 - 3 = 12.
        RxView.clicks(requireView().findViewById<AppCompatImageButton>(ViewIds.Id.gallery_feed_button))
            .withLatestFrom(
                ObservableUtils.observeValue(me.freeFeedCount),
                ObservableUtils.observeValue(me.paidFeedCount),
                peeper.giftFeedManager.totalFeeds.asObservable()
            ) { _, freeFeeds: Int, paidFeeds: Int, pendingFeeds: Feeds -> freeFeeds + paidFeeds - pendingFeeds.amount }
            .subscribe { ownFeeds ->
                // Reads the gift feed guide flag and marks it as seen when it was still unset
                val persist = peeper.persist
                val key = Persist.key.guideGiftFeed
                val value = true
                // A stored false means the guide is unseen. It is then written as true both to the
                // preferences, when present, and to the in-memory map. A null entry leaves both
                // untouched.
                val persistDone = persist._internal[key] as Boolean?
                if (persistDone == false) {
                    if (persist.pref != null) {
                        // Because the key is fixed to guideGiftFeed, only the Boolean branch runs,
                        // which matches the Boolean value.
                        when (key) {
                            Persist.key.JWT,
                            Persist.key.fcmToken,
                            Persist.key.lastTimeZone,
                            Persist.key.UUID,
                            Persist.key.peeper_popup_event1001,
                            Persist.key.peeper_popup_event1101 ->
                                persist.pref.putString(key.prefKey, value as String)
                            Persist.key.lastMeNoticeId,
                            Persist.key.lastPeopleNoticeId ->
                                persist.pref.putValue(key.prefKey, value as Int)
                            Persist.key.guideChat,
                            Persist.key.guideDownload,
                            Persist.key.guideReshow,
                            Persist.key.guideGiftFeed,
                            Persist.key.guideViewCheck,
                            Persist.key.reservedMemoriesPlus ->
                                persist.pref.putValue(key.prefKey, value)
                            else -> throw IllegalArgumentException("preference key and value type does not match.")
                        }
                    }
                    persist._internal[key] = value
                }
                // Uses the value read before the write, so the press that found the flag false
                // opens the guide instead of sending feeds. Later presses, and presses that found
                // null, go on to handleFeedCount.
                if (persistDone != null && !persistDone) {
                    val bundle = Bundle()
                    bundle.putSerializable(GuideFragment.contentTypeKey, GuideFragment.GuideType.GiftFeed)
                    peepActivity.openActivity(ActivityTarget.GuidePopup, bundle = bundle)
                }
                else {
                    handleFeedCount(Feeds(ownFeeds))
                }
            }
            .addTo(disposeBag)
        peeper.request(GetUserProfileRequest(uid))
    }

    private fun handleFeedCount(feeds: Feeds) {
        // Reads the gift feed guide flag and marks it as seen when it was still unset
        val persist = peeper.persist
        val key = Persist.key.guideGiftFeed
        val value = true
        // Repeats the guide check, so a direct call also shows the guide once. When reached from
        // the feed button, the flag read here is already true or null.
        val persistDone = persist._internal[key] as Boolean?
        if (persistDone == false) {
            if (persist.pref != null) {
                when (key) {
                    Persist.key.JWT,
                    Persist.key.fcmToken,
                    Persist.key.lastTimeZone,
                    Persist.key.UUID,
                    Persist.key.peeper_popup_event1001,
                    Persist.key.peeper_popup_event1101 ->
                        persist.pref.putString(key.prefKey, value as String)
                    Persist.key.lastMeNoticeId,
                    Persist.key.lastPeopleNoticeId ->
                        persist.pref.putValue(key.prefKey, value as Int)
                    Persist.key.guideChat,
                    Persist.key.guideDownload,
                    Persist.key.guideReshow,
                    Persist.key.guideGiftFeed,
                    Persist.key.guideViewCheck,
                    Persist.key.reservedMemoriesPlus ->
                        persist.pref.putValue(key.prefKey, value)
                    else -> throw IllegalArgumentException("preference key and value type does not match.")
                }
            }
            persist._internal[key] = value
        }
        if (persistDone != null && !persistDone) {
            val bundle = Bundle()
            bundle.putSerializable(GuideFragment.contentTypeKey, GuideFragment.GuideType.GiftFeed)
            peepActivity.openActivity(ActivityTarget.GuidePopup, bundle = bundle)
            return
        }

        // The single emitted amount passes exactly one of the three filters, so only one of the
        // popup, the single feed or the confirm dialog appears.
        val fb = Observable.just(feeds.amount)
        // 100 or more feeds: let the user pick an amount; 1..99 feeds: send a single feed
        val popupAmounts = fb.filter { it >= 100 }.switchMap {
            // The popup is anchored to the feed button. Its last argument is true when the amount
            // is 1000 or more, for example 1500 but not 150.
            FeedsPopup(peepActivity, requireView().findViewById<View>(ViewIds.Id.gallery_feed_button), feeds, feeds.amount >= 1000).show()
        }
        val singleAmount = fb.filter { it in 1..99 }.switchMap { Observable.just(FeedsPopup.FeedAmount.Feed1) }
        // Zero or negative counts ask whether to move to the reward screen. For example, 2 owned
        // feeds against 3 pending gives -1.
        val emptyChoice = fb.filter { it <= 0 }.switchMap {
            ConfirmDialog(
                peepActivity, "",
                getString(R.string.PhotoViewer_Empty_Feed_Message),
                DialogButton.Move, DialogButton.Cancel
            ).show()
        }

        // Each call adds these subscriptions to disposeBag, where they stay until the bag is
        // disposed.
        Observable.merge(popupAmounts, singleAmount).observeOn(AndroidSchedulers.mainThread()).subscribe { type ->
            when (type) {
                FeedsPopup.FeedAmount.MoveReward -> peepActivity.openActivity(ActivityTarget.RewardVideo)
                else -> {
                    // Any choice other than MoveReward sends type.amount feeds to the gallery
                    // owner and shows the formatted amount in a toast.
                    peeper.giftFeedManager.addUserFeeds(UserId(this@GalleryFragment.uid), Feeds(type.amount))
                    ToastHelper.showToast(getString(R.string.Feed_Multiple_SendMessage_aOS, formatNumber(type.amount)))
                }
            }
        }.addTo(disposeBag)

        emptyChoice.observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (it) {
                DialogButton.Move -> {
                    val b = Bundle()
                    b.putInt(RewardActivity.enterTypeKey, RewardActivity.EnterType.FromPhotoViewer.value)
                    peepActivity.openActivity(ActivityTarget.RewardVideo, bundle = b)
                    // The current activity finishes right after the reward screen is opened.
                    peepActivity.finish()
                }
                else -> {}
            }
        }.addTo(disposeBag)
    }

    override fun bindLeftClicks(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {
        // take(1) lets only the first click pop the fragment, so quick repeated taps cannot pop it
        // twice.
        observableClicks.take(1).subscribe { popFragment() }.addTo(disposeBag)
    }

    override fun onResume() {
        super.onResume()
        // Only other users' galleries are recorded as last visited; the signed-in user's own
        // gallery is not.
        if (uid != peeper.uid) {
            peeper.updateLastUserGalleryVisited(uid)
        }
        if (resumed) {
            peeper.request(GetUserProfileRequest(uid))
        }
        else {
            resumed = true
        }
    }
}
