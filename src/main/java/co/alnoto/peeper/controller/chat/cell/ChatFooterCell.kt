package co.alnoto.peeper.controller.chat.cell

import co.alnoto.peeper.R
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.model.DefaultId

/**
 * Blank space under the last chat message, so it is not hidden behind the message entry.
 */
class ChatFooterCell : PeepListItem(layoutId, DefaultId("")) {
    companion object {
        val layoutId = R.layout.chat_footer
        fun createCell() = RxRecyclerCellStyle(layoutId)
    }
}
