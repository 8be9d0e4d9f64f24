package co.alnoto.peeper.controller.editprofile

import android.view.inputmethod.EditorInfo
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.ItemGmtFinderBinding
import co.alnoto.peeper.model.DefaultId
import io.reactivex.k.b_2

data class RxSettingTimeZoneFinderCell(private val emitter: b_2<PeepUiEvent>? = null): PeepListItem(FinderCellFactory.getLayoutId(), DefaultId("")) {

    /**
     * Uses the same layout as RxSettingFindCell.
     */
    companion object FinderCellFactory {
        private var layoutId = R.layout.item_gmt_finder
        fun getLayoutId(): Int = layoutId
        fun createModel(): RxRecyclerCellStyle = RxRecyclerCellStyle(getLayoutId())
    }
    /**
     * Carries the whole input text, not just the change.
     */
    data class UISearchTextChange(val text: String): PeepUiEvent
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        (item.binding as ItemGmtFinderBinding).let { binding ->
            com.a.a.d.e.a(binding.timezoneInput).filter { it == EditorInfo.IME_ACTION_SEARCH }.subscribe {
                // The text is read from the field when the search key fires, so it is the full
                // current query.
                val text = binding.timezoneInput.text.toString()
                emitter?.let {
                    if (!it.b()) {
                        it.a(UISearchTextChange(text))
                    }
                }
            }.addTo(disposeBag)

            // This sends the full current text just as the search handler does, so receivers get
            // the same event type from both.
            com.a.a.d.e.c(binding.timezoneInput).subscribe {
                val text = binding.timezoneInput.text.toString()
                emitter?.let {
                    if (!it.b()) {
                        it.a(UISearchTextChange(text))
                    }
                }
            }.addTo(disposeBag)

            com.a.a.c.a_2.a(binding.cancelButton).subscribe {
                // This only resets the field and sends nothing itself.
                binding.timezoneInput.setText("")
            }.addTo(disposeBag)
        }
    }

}
