/*
 * Binds the home header row: it fills ItemHomeHeaderNewBinding from the shared PeepListItem.peep,
 * wires three kinds of navigation taps and keeps the peeping and friends counts live. The
 * recommend button opens the recommend activity, while the friends label or count and the peeping
 * label push the friends or peeping list fragment with horizontal transitions. Count and
 * visibility streams are moved to the main thread before they touch views. Every subscription goes
 * into the caller's SubscriptionBag, so disposing that bag stops all of them.
 */
package co.alnoto.peeper.controller.home.cell

import android.graphics.Typeface.BOLD
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import co.alnoto.peeper.R
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.controller.activity.recommend.EntryPoint
import co.alnoto.peeper.controller.activity.recommend.RecommendActivity
import co.alnoto.peeper.databinding.ItemHomeHeaderNewBinding
import co.alnoto.peeper.formatCompactCount
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.toObservable
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

data class RxHomeHeaderCell(
    private val fragment: BaseListFragment,
    private val uid: String
) : PeepListItem(getLayoutId(), UserId(uid)) {


    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        with(item.binding as ItemHomeHeaderNewBinding) {
            val userId = item.cell.peepId.id
            // userModel is looked up on the shared peep by the peepId of item.cell, and may be
            // null, which the let block below handles.
            setPeep(PeepListItem.peep)
            userModel = PeepListItem.peep.getUser(userId)

            // The button's visibility tracks suggestedUserButtonVisible; RxView.visibility shows
            // it on true and uses GONE on false.
            PeepListItem.peep.suggestedUserButtonVisible.changes
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxView.visibility(recommendButton, View.GONE)
                ).addTo(disposeBag)

            RxView.clicks(recommendButton)
                .subscribe {
                    // The launch bundle tags the request with EntryPoint.Invite under
                    // RecommendActivity.entryPointKey.
                    val bundle = Bundle().apply {
                        putSerializable(RecommendActivity.entryPointKey, EntryPoint.Invite)
                    }
                    fragment.peepActivity.openActivity(PeepBaseActivity.ActivityTarget.RecommendUser, bundle = bundle)
                }
                .addTo(disposeBag)

            // Label and count are merged so that a tap on either one opens the same friends list.
            Observable.merge(
                RxView.clicks(friendsLabel),
                RxView.clicks(friendsCountText)
            ).subscribe {
                fragment.goToFragment(
                    FragmentRouter.createFragment(FragmentRouter.FragmentType.FriendsList),
                    TransitionAnimations.horizontalTransitions
                )
            }.addTo(disposeBag)

            RxView.clicks(peepingLabel)
                .subscribe {
                    fragment.goToFragment(
                        FragmentRouter.createFragment(FragmentRouter.FragmentType.PeepingList),
                        TransitionAnimations.horizontalTransitions
                    )
                }
                .addTo(disposeBag)

            // With no user model, neither count is bound and both views keep whatever text they
            // already had.
            userModel?.let {
                it.peepingCount.toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { peepingCount ->
                        val amount = formatCompactCount(peepingCount)
                        // Only counts above 1 pick the plural string: 0 and 1 both use
                        // Main_Peeping_aOS, while 5 uses Main_PeepingOther_aOS; either one is
                        // formatted with the compact amount.
                        val text =
                            fragment.getString(if (peepingCount > 1) R.string.Main_PeepingOther_aOS else R.string.Main_Peeping_aOS)
                                .format(amount)

                        // Bold the count inside the sentence
                        val style =
                            SpannableStringBuilder(text).apply { setSpan(StyleSpan(BOLD), text.indexOf(amount), text.indexOf(amount) + amount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                        // The bold range starts at the first occurrence of amount and spans
                        // amount.length characters; for text "Peeping 12" and amount "12" that is
                        // indices 8 to 10.
                        peepingLabel.text = style
                    }.addTo(disposeBag)

                // The friends count is compacted by formatCompactCount before RxTextView.text
                // writes it, again on the main thread.
                it.friendsCount.toObservable()
                    .map { formatCompactCount(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxTextView.text(friendsCountText))
                    .addTo(disposeBag)
            }
        }
    }

    companion object Factory {

        private var layoutId = R.layout.item_home_header_new

        fun getLayoutId() = layoutId

        fun createHolder() = RxRecyclerCellStyle(
            getLayoutId()
        )
    }
}
