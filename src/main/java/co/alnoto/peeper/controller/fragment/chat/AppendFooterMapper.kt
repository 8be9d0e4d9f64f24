/*
 * Returns the incoming list with one new ChatFooterCell added as its last item.
 */
package co.alnoto.peeper.controller.fragment.chat

import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.controller.chat.cell.ChatFooterCell
import io.reactivex.functions.Function

internal object AppendFooterMapper : Function<List<PeepListItem>, List<PeepListItem>> {
    override fun apply(t: List<PeepListItem>): List<PeepListItem> {
        return t + listOf(ChatFooterCell())
    }
}
