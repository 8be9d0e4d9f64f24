/*
 * Binds a search field row whose text is mirrored into a shared ObservableValue2, with a cancel
 * button that empties the field. Both subscriptions go into the bag passed to bind, so they end
 * when that bag is disposed.
 */
package co.alnoto.peeper.controller.editprofile

import android.annotation.SuppressLint
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addTo
import co.alnoto.peeper.databinding.GmtFinderItemBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.ui2.ObservableValue2

class RxSettingFindCell(
        private val fragment: PeepFragment,
        private val findText: ObservableValue2<String>): PeepListItem(FindCellFactory.getLayoutId(), DefaultId("")) {

    companion object FindCellFactory {
        private var layoutId = R.layout.item_gmt_finder
        fun getLayoutId(): Int = layoutId
        fun createModel(): RxRecyclerCellStyle = RxRecyclerCellStyle(getLayoutId())
    }
    @SuppressLint("SetTextI18n")
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as? GmtFinderItemBinding ?: return
        val value: ((String) -> Unit)? = findText.asSetter()
        // textChanges also emits the current text when it is subscribed, so each bind pushes the
        // field's present contents into findText.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(binding.timezoneInput).map { it.toString() }.subscribe(value).addTo(disposeBag)
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.cancelButton).subscribe {
            // Clearing goes through the text watcher above, so findText receives an empty string
            // as well.
            binding.timezoneInput.setText("")
        }.addTo(disposeBag)
    }
}
