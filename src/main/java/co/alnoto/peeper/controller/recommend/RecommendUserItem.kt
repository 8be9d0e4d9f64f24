/*
 * Binds one recommended user, keyed by user id, in a selectable list. Users already followed are
 * greyed out and cannot be tapped. Other users toggle their id in the shared selection list when
 * tapped. Every item watches that list to keep its check box in step.
 */
package co.alnoto.peeper.controller.recommend

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.databinding.ItemRecommendBinding
import co.alnoto.peeper.http.model.FollowState
import co.alnoto.peeper.makeGrayscale
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.ui2.ObservableValue2
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers

class RecommendUserItem(private val uid: String, private val selectedIds: ObservableValue2<ArrayList<String>>) : PeepListItem(layoutId, UserId(uid)) {
    companion object {
        val layoutId = R.layout.item_recommend

        fun newItem(): RxRecyclerCellStyle = RxRecyclerCellStyle(layoutId)
    }

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)

        val binding = (item.binding as ItemRecommendBinding)

        binding.item = peep.getUserOrNull(uid)

        // A missing user or follow value counts as not followed, so the cell stays tappable.
        val following = binding.item?.follow?.get() ?: FollowState.None.intValue

        // Both branches set the enabled state and colour filter explicitly, so neither state
        // carries over from an earlier bind of the view.
        if (following == FollowState.Following.intValue) {
            binding.root.isEnabled = false
            binding.avatar.makeGrayscale()
        } else {
            binding.root.isEnabled = true
            binding.avatar.clearColorFilter()

            // A tap removes the id if present and adds it otherwise. set then republishes the list
            // to every item's subscription.
            binding.root.clicks().subscribe { _ ->
                val currentIds = selectedIds.get()

                if (currentIds.contains(uid)) {
                    currentIds.remove(uid)
                } else {
                    currentIds.add(uid)
                }
                selectedIds.set(currentIds)
            }.addToBag(disposeBag)
        }

        // This also runs for followed users. Updates move to the main thread before touching the
        // check box.
        selectedIds.asObservable()
                .map { it.contains(uid) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { selected ->
                    binding.recommendCheck.isChecked = selected
                }.addToBag(disposeBag)
    }
}
