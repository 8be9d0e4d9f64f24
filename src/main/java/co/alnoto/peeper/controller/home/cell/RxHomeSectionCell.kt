/*
 * Binds a foldable section header whose title is the cell's id string and whose fold icon mirrors
 * a shared ObservableValue2 of HomeFragment.SectionState. Tapping the row flips that value between
 * Open and Close, and a separate subscription to its changes swaps the icon, so any other holder
 * of the same foldOption sees and can drive the same state. Both subscriptions live in the
 * caller's SubscriptionBag.
 */
package co.alnoto.peeper.controller.home.cell

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.fragment.connectcontact.HomeFragment
import co.alnoto.peeper.databinding.ItemHomeSectionBinding
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import com.jakewharton.rxbinding2.view.RxView

data class RxHomeSectionCell(
    private val fragment: BaseListFragment,
    private val uid: String,
    private val foldOption: ObservableValue2<HomeFragment.SectionState>
) : PeepListItem(getLayoutId(), UserId(uid)) {
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        with(item.binding as ItemHomeSectionBinding) {
            val userId = item.cell.peepId
            titleText.text = userId.id

            RxView.clicks(root)
                .subscribe {
                    // States other than Open and Close are left as they are, so a tap then does
                    // nothing.
                    when (foldOption.get()) {
                        HomeFragment.SectionState.Open -> foldOption.set(HomeFragment.SectionState.Close)
                        HomeFragment.SectionState.Close -> foldOption.set(HomeFragment.SectionState.Open)
                        else -> Unit
                    }
                }
                .addTo(disposeBag)

            // The icon changes only through this stream, and no observeOn is applied, so it runs
            // on whichever thread sets foldOption.
            foldOption.changes.subscribe { option ->
                when (option) {
                    HomeFragment.SectionState.Open -> foldIcon.setImageResource(R.drawable.list_open)
                    HomeFragment.SectionState.Close -> foldIcon.setImageResource(R.drawable.list_fold)
                    else -> Unit
                }
            }.addTo(disposeBag)
        }
    }

    companion object Factory {

        private var layoutId = R.layout.item_home_section

        fun getLayoutId() = layoutId

        fun createHolder() = RxRecyclerCellStyle(
            getLayoutId()
        )
    }
}
