/*
 * Binds the me-gallery header to the shared peep and to the current user. If no user is loaded
 * yet, it uses a user model created from the peeper. It then wires avatar, friends and layout
 * clicks to navigation. Each count is streamed, formatted compactly and delivered on the main
 * thread, into its text view. Every subscription goes into the dispose bag passed to bind, so they
 * all end together with that bag.
 */
package co.alnoto.peeper.controller.gallery

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import co.alnoto.peeper.R
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.controller.activity.reward.RewardActivity
import co.alnoto.peeper.controller.fragment.fan.GuideFragment
import co.alnoto.peeper.controller.miniprofile.MiniProfileFragment
import co.alnoto.peeper.databinding.ItemMeGalleryHeaderBinding
import co.alnoto.peeper.formatCompactCount
import co.alnoto.peeper.http.model.ShareStatus
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.putSubscription
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.toObservable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/** header cell for user meta on me gallery */
data class RxMeGalleryHeaderCell(private val fragment: BaseListFragment) :
        PeepListItem(layoutRes, DefaultId("")) {

  companion object {
    val layoutRes = R.layout.item_me_gallery_header

    /** create cell style for listview */
    fun createFragmentModel(): RxRecyclerCellStyle = RxRecyclerCellStyle(
            layoutRes
    )
  }

  override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
    // The cast assumes the cell's layout is item_me_gallery_header; any other binding fails here.
    val b = item.binding as ItemMeGalleryHeaderBinding

    b.setPeep(PeepListItem.peep)

    // view model with data, latest from me
    val me = PeepListItem.peep.me.get().value
    // When the shared me value is still null, a user model created from the peeper is bound
    // instead, so the streams below always have a model to read.
    b.item = me ?: UserViewModel.create("", PeepListItem.peeper)

    item.reset()

    // The status is read once per bind. The avatar opens the mini profile only if the user was
    // Normal at that moment, and a later status change takes effect on the next bind.
    if (b.item.status.get() == ShareStatus.Normal)
      com.jakewharton.rxbinding2.view.RxView.clicks(b.avatar).subscribe {
        fragment.goToFragment(MiniProfileFragment.newInstance(b.item.userId), R.id.root)
      } putSubscription disposeBag

    // Taps on either the friends label or the friends count text open the friends list with the
    // same horizontal transition.
    Observable.merge(
            com.jakewharton.rxbinding2.view.RxView.clicks(b.friendsLabel),
            com.jakewharton.rxbinding2.view.RxView.clicks(b.friendsCountText)
    ).subscribe {
      fragment.goToFragment(FragmentRouter.createFragment(FragmentRouter.FragmentType.FriendsList), TransitionAnimations.horizontalTransitions)
    } putSubscription disposeBag

    b.item?.apply {
      peeperCount.toObservable()
              .map { formatCompactCount(it) }
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(com.jakewharton.rxbinding2.widget.RxTextView.text(b.peeperCountText)) putSubscription disposeBag

      friendsCount.toObservable()
              .map { formatCompactCount(it) }
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(com.jakewharton.rxbinding2.widget.RxTextView.text(b.friendsCountText)) putSubscription disposeBag

      // combineLatest waits until both feed counts have emitted, then shows their sum on every
      // change of either. For example, 3 paid and 1200 free display as the compact form of 1203.
      Observables
              .combineLatest(
              paidFeedCount.toObservable(),
              freeFeedCount.toObservable()) { paid, freeFeedCount -> paid + freeFeedCount }
              .map { formatCompactCount(it) }
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(com.jakewharton.rxbinding2.widget.RxTextView.text(b.feedCountText)) putSubscription disposeBag

      // attach span to text
      val label = fragment.getString(R.string.Gallery_TotalViewCount)
      // The text is the label, a space, then the count. The normal span covers the label, and the
      // bold span starts at label.length, taking the space and the number. With a 10-character
      // label and a 4-character count, the bold range is 10 to 15.
      accountTotalViewCount.toObservable()
              .map { String.format("%s %s", label, formatCompactCount(it)) }
              .map { viewCountText ->
                SpannableStringBuilder(viewCountText).apply {
                  setSpan(StyleSpan(android.graphics.Typeface.NORMAL), 0, label.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                  setSpan(StyleSpan(android.graphics.Typeface.BOLD), label.length, viewCountText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
              }
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(com.jakewharton.rxbinding2.widget.RxTextView.text(b.totalViewCountText)) putSubscription disposeBag
    }

    // layout click
    com.jakewharton.rxbinding2.view.RxView.clicks(b.peeperCountLayout).subscribe {
      // The guide popup learns from the bundle's content-type entry that it should show the fan
      // guide.
      val bundle = Bundle()
      bundle.putSerializable(GuideFragment.contentTypeKey, GuideFragment.GuideType.Fan)
      fragment.peepActivity.openActivity(PeepBaseActivity.ActivityTarget.GuidePopup, bundle = bundle)
    } putSubscription disposeBag

    // layout click
    com.jakewharton.rxbinding2.view.RxView.clicks(b.feedCountLayout).subscribe {
      val bundle = Bundle()
      // The reward video screen receives the numeric enter type that marks it as opened from the
      // me gallery.
      bundle.putInt(RewardActivity.enterTypeKey, RewardActivity.EnterType.FromMeGallery.value)
      fragment.peepActivity.openActivity(PeepBaseActivity.ActivityTarget.RewardVideo, bundle = bundle)
    } putSubscription disposeBag
  }
}
