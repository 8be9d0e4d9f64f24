/*
 * Binds the share screen's search field to findText in both directions. On bind the field takes
 * findText's current value, and each later edit is written back.
 */
package co.alnoto.peeper.controller.share2

import android.support.annotation.LayoutRes
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.databinding.ItemShareShowFinderBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.ui2.ObservableValue
import com.jakewharton.rxbinding2.widget.RxTextView

/**
 * The search field above the friends to share with; what is typed goes into findText.
 */
class FinderCell(private val findText: ObservableValue<String>) : PeepListItem(layoutRes, DefaultId("")) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as ItemShareShowFinderBinding
        // A null value counts as empty.
        val current = findText.get() ?: ""
        // Only differing text is set, so a rebind does not reset the field while the user is
        // typing.
        if (binding.etFinder.text.toString() != current) {
            binding.etFinder.setText(current)
        }

        // skipInitialValue keeps the bind from writing the present text straight back into
        // findText.
        RxTextView.textChanges(binding.etFinder)
                .skipInitialValue()
                .subscribe { findText.set(it.toString()) }
                .addToBag(disposeBag)
    }

    companion object {
        @LayoutRes
        var layoutRes = R.layout.item_share_show_finder
            private set
        /**
         * A new style is built on every read of factory.
         */
        val factory: RxRecyclerCellStyle
            get() = RxRecyclerCellStyle(layoutRes)
    }
}
