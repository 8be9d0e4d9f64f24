/*
 * Builds a home-list row from ItemHomeContentEmptyContactBinding that shows or hides its line view
 * and reports taps on the whole row. A tap becomes a UIContactsPermissionTapped event carrying the
 * cell's uid, pushed into the optional PublishSubject given at construction. Each bind adds its
 * click subscription to the supplied SubscriptionBag, so disposing that bag stops the handler. The
 * companion's layout id feeds both the PeepListItem constructor and createHolder, keeping the cell
 * and its holder on one layout.
 */
package co.alnoto.peeper.controller.home.cell

import android.view.View
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.ItemHomeContentEmptyContactBinding
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.subjects.PublishSubject

data class RxHomeEmptyCell(
    private val fragment: BaseListFragment,
    private val uid: String,
    private val visibleLine: Boolean = true,
    private val emitter: PublishSubject<PeepUiEvent>? = null
) : PeepListItem(getLayoutId(), UserId(uid)) {
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        with(item.binding as ItemHomeContentEmptyContactBinding) {
            // visibleLine defaults to true; GONE, unlike INVISIBLE, also frees the space the line
            // took.
            if (visibleLine) {
                line.visibility = View.VISIBLE
            } else {
                line.visibility = View.GONE
            }

            RxView.clicks(root)
                .subscribe {
                    // An event is sent only when emitter is non-null and its hasComplete() returns false.
                    // Otherwise the tap is dropped.
                    emitter?.takeIf { it.hasComplete().not() }?.onNext(UIContactsPermissionTapped(uid))
                }
                .addTo(disposeBag)
        }
    }

    data class UIContactsPermissionTapped(val cellId: String) : PeepUiEvent

    companion object Factory {

        private var layoutId = R.layout.item_home_content_empty_contact

        fun getLayoutId() = layoutId

        fun createHolder() = RxRecyclerCellStyle(
            getLayoutId()
        )
    }
}
