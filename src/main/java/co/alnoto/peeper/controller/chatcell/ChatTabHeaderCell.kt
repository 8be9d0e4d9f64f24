/*
 * Binds the chat tab header's search field to a shared ObservableValue in both directions. On bind
 * the field is filled from findText, and later edits are pushed back into it.
 */
package co.alnoto.peeper.controller.chatcell

import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.databinding.ChatRoomHeaderBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.ui2.ObservableValue
import com.jakewharton.rxbinding2.widget.RxTextView

/**
 * The chat tab's title and search field. Text typed into the field goes into findText, which
 * filters the rooms below.
 */
class ChatTabHeaderCell(
        private val fragment: PeepFragment,
        private val findText: ObservableValue<String>
) : PeepListItem(layoutId, DefaultId("")) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as ChatRoomHeaderBinding
        val current = findText.get() ?: ""
        // Text is set only when it differs, so a rebind does not reset the field or its cursor
        // while the user is typing.
        if (binding.searchEdit.text.toString() != current) {
            binding.searchEdit.setText(current)
        }

        // skipInitialValue drops the value emitted on subscribe, so binding does not write the
        // current text straight back into findText.
        RxTextView.textChanges(binding.searchEdit)
                .skipInitialValue()
                .subscribe { findText.set(it.toString()) }
                .addToBag(disposeBag)
    }

    companion object {
        val layoutId = R.layout.item_chatroom_header
        fun cellStyle() = RxRecyclerCellStyle(layoutId)
    }
}
