/*
 * Builds the chat tab list from the rooms that have a last chat. Each emission holds a header
 * cell, then one content cell per matching room or a single empty placeholder. The search text in
 * findText is handed to the header cell, and combineLatest rebuilds the list whenever that text or
 * the room set changes. The right top-bar button opens the friend invite screen, and the left one
 * finishes the activity.
 */
package co.alnoto.peeper.controller.fragment.chattab

import android.os.Bundle
import android.view.View

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addSubscription
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.controller.chatcell.ChatTabContentCell
import co.alnoto.peeper.controller.chatcell.ChatTabHeaderCell
import co.alnoto.peeper.controller.commoncell.ChatTabEmptyCell
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.actionbarlist.FullListMarginTopbarFragment
import co.alnoto.peeper.actionbarlist.PeepListItem

import io.reactivex.Observable

class ChatListFragment: FullListMarginTopbarFragment() {
    /**
     * Starts as null, which the combined stream treats the same as empty text, so no filtering
     * happens.
     */
    private val findText = ObservableValue<String>(null)

    override fun sourceObservable(): Observable<List<PeepListItem>> {
        val chatRooms = peeper.observeAllChatRoomsHaveLastChat()

        // combineLatest emits only after both sources have produced a value; after that, either
        // source changing rebuilds the whole list.
        return Observables.combineLatest(findText.changes, chatRooms) {
            findTextNullable, lastChatRoomsByUser ->
            val findText = findTextNullable.value

            val list = arrayListOf<PeepListItem>()

            // The header comes first in every rebuilt list and shares the same findText instance
            // with this fragment.
            list.add(ChatTabHeaderCell(this, this@ChatListFragment.findText))

            val filteredChatRooms = let {
                if (findText != null && findText.isNotEmpty()) {
                    return@let lastChatRoomsByUser.filter {
                        // A room matches when its sender's full name contains the text, ignoring
                        // case; if the sender, user or name is missing anywhere along the chain,
                        // the room is dropped.
                        peep.getUserOrNull(it.getSender(peep.me.get().value?.id ?: "")?.id ?: "")?.fullName?.get()?.contains(findText, true) ?: false
                    }
                }

                return@let lastChatRoomsByUser
            }

            // Emptiness is checked before the isValid/isLoaded filter, so if every matched room is
            // invalid or unloaded, the list holds only the header, with no content or empty cell.
            if (filteredChatRooms.isNotEmpty()) {
                filteredChatRooms.filter { it.isValid && it.isLoaded }.forEach {
                    list.add(ChatTabContentCell(this, it.id, it.image?.id))
                }
            } else {
                list.add(ChatTabEmptyCell(R.drawable.nophoto, R.string.Gallery_EmptyChat))
            }

            list
        }
    }

    override fun cellStyles() = listOf(
            ChatTabHeaderCell.cellStyle(),
            ChatTabContentCell.cellStyle(),
            ChatTabEmptyCell.cellStyle()
    )

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setRightButton(R.xml.new_chat_selector, resources.getDimensionPixelSize(R.dimen.Home_TopBar_Right_Margin))
        setLeftButton(R.drawable.back_white, resources.getDimensionPixelSize(R.dimen.Home_TopBar_Left_Margin))
    }

    override fun bindRightClicks(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {
        observableClicks.subscribe {
            goToFragment(FriendInviteFragment.create(), TransitionAnimations.horizontalTransitions)
        }.addSubscription(disposeBag)
    }

    override fun bindLeftClicks(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {
        observableClicks.subscribe {
            activity.finish()
        }.addSubscription(disposeBag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun create(): ChatListFragment {
            return ChatListFragment()
        }
    }
}
