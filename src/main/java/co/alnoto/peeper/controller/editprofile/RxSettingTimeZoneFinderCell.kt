/*
 * Binds the time zone search field row and reports its text to an optional PublishSubject as
 * UISearchTextChange events. The same event is sent when the keyboard's search action fires and on
 * each typed change. The cancel button clears the field, which in turn sends an empty-text event.
 * With no emitter, which is the default, the row still clears on cancel but sends nothing.
 */
package co.alnoto.peeper.controller.editprofile

import android.view.inputmethod.EditorInfo
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.GmtFinderItemBinding
import co.alnoto.peeper.model.DefaultId
import io.reactivex.subjects.PublishSubject

data class RxSettingTimeZoneFinderCell(private val emitter: PublishSubject<PeepUiEvent>? = null): PeepListItem(FinderCellFactory.getLayoutId(), DefaultId("")) {

    companion object FinderCellFactory {
        private var layoutId = R.layout.item_gmt_finder
        fun getLayoutId(): Int = layoutId
        fun createModel(): RxRecyclerCellStyle = RxRecyclerCellStyle(getLayoutId())
    }
    /**
     * Carries the whole current contents of the field, not just the part that changed.
     */
    data class UISearchTextChange(val text: String): PeepUiEvent
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        (item.binding as GmtFinderItemBinding).let { binding ->
            com.jakewharton.rxbinding2.widget.RxTextView.editorActions(binding.timezoneInput).filter { it == EditorInfo.IME_ACTION_SEARCH }.subscribe {
                val text = binding.timezoneInput.text.toString()
                emitter?.let {
                    // Nothing is sent once the subject has completed.
                    if (!it.hasComplete()) {
                        it.onNext(UISearchTextChange(text))
                    }
                }
            }.addTo(disposeBag)

            // This sends the full current text just as the search handler does, so receivers get
            // the same event type from both. Only typed changes are sent: a rebind sends nothing.
            com.jakewharton.rxbinding2.widget.RxTextView.textChanges(binding.timezoneInput).skipInitialValue().subscribe {
                val text = binding.timezoneInput.text.toString()
                emitter?.let {
                    if (!it.hasComplete()) {
                        it.onNext(UISearchTextChange(text))
                    }
                }
            }.addTo(disposeBag)

            com.jakewharton.rxbinding2.view.RxView.clicks(binding.cancelButton).subscribe {
                // This edit passes through the textChanges subscription above, so clearing emits
                // UISearchTextChange with an empty string.
                binding.timezoneInput.setText("")
            }.addTo(disposeBag)
        }
    }

}
