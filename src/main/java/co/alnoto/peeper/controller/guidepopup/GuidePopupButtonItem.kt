/*
 * Renders a guide popup row whose confirmText view posts a TapConfirm event on eventBus each time
 * it is clicked. The companion's layout id goes both to the superclass constructor and to
 * createItem, so the item and its cell style refer to the same layout.
 */
package co.alnoto.peeper.controller.guidepopup

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.GuidePopupButtonBinding
import co.alnoto.peeper.model.DefaultId
import com.jakewharton.rxbinding2.view.RxView

class GuidePopupButtonItem : PeepListItem(GuidePopupButtonItem.getLayoutId(), DefaultId("")) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)

        // The cast throws ClassCastException if the cell's binding is of another type.
        val binding = item.binding as GuidePopupButtonBinding

        // tap propagate
        RxView.clicks(binding.confirmText)
            .subscribe {
                // Every click posts TapConfirm with an empty Id, and equality uses only Id, so all
                // events from this row are equal to one another.
                eventBus.post(TapConfirm(""))
            }
            .addToBag(disposeBag)
    }

    class TapConfirm(private val Id: String) : PeepUiEvent {
        override fun equals(other: Any?): Boolean {
            return this === other || (other is TapConfirm && Id == other.Id)
        }

        override fun hashCode(): Int {
            return Id.hashCode()
        }

        override fun toString(): String {
            return "UITapConfirm(Id=$Id)"
        }
    }

    companion object {
        private var layoutId = R.layout.item_guide_popup_button

        fun getLayoutId(): Int {
            return layoutId
        }

        fun createItem(): RxRecyclerCellStyle {
            return RxRecyclerCellStyle(getLayoutId())
        }
    }
}
