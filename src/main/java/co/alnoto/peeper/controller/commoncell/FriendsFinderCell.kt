/*
 * Binds the search field of a friend list under a fixed DefaultId. Keystrokes and the keyboard
 * search action become UISearchTextChange and UISearchEvent on searchRelay. The same relay is also
 * read back, so a UIProfileTapped sent by InviteFriendsAddCell hides the keyboard. All three
 * subscriptions go into the bag handed to bind.
 */
package co.alnoto.peeper.controller.commoncell

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.FriendsFinderBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.ui2.mapNotNull
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.subjects.PublishSubject

class FriendsFinderCell(
    private val hintId: Int? = null,
    private val searchRelay: PublishSubject<PeepUiEvent>? = null
) :
    PeepListItem(layoutId, DefaultId("finderCell")) {

    companion object {
        var layoutId = R.layout.item_friends_finder

        fun createCell() = RxRecyclerCellStyle(layoutId)
    }

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as FriendsFinderBinding
        // Without hintId the layout's own hint stays.
        hintId?.let {
            binding.findFriendInput.setHint(it)
        }

        // 3 is EditorInfo.IME_ACTION_SEARCH
        RxTextView.editorActions(binding.findFriendInput)
            .filter { it == 3 }
            .subscribe {
                // The query is read from the field at the moment of the action, not taken from the
                // emitted action code.
                val query = binding.findFriendInput.text.toString()
                // Nothing is sent when searchRelay is null or relay.hasComplete() returns true.
                searchRelay?.takeIf { relay -> !relay.hasComplete() }?.onNext(UISearchEvent(query))
            }
            .addToBag(disposeBag)

        // textChanges emits the current text as soon as it is subscribed, so every bind also
        // publishes one UISearchTextChange, which is empty for a fresh field.
        RxTextView.textChanges(binding.findFriendInput)
            .subscribe {
                val query = binding.findFriendInput.text.toString()
                searchRelay?.takeIf { relay -> !relay.hasComplete() }?.onNext(UISearchTextChange(query))
            }.addToBag(disposeBag)

        // A tapped profile takes the focus away from the search field
        searchRelay?.mapNotNull { it as? InviteFriendsAddCell.UIProfileTapped }
            ?.subscribe {
                KeyboardUtils.hideKeyboard(binding.findFriendInput)
                binding.root.requestFocus()
            }
            ?.addToBag(disposeBag)
    }

    data class UISearchTextChange(val text: String) : PeepUiEvent

    data class UISearchEvent(val text: String) : PeepUiEvent
}
