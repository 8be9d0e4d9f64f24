/*
 * Shows a chat room's messages as a list of cells and asks a listener for more when the user
 * scrolls to the top. setChatList pushes a new list into chatData, and sourceObservable turns each
 * list into user or system cells and then schedules a jump to the last item. The binding is
 * created in onCreateView, and the listener is set only through newInstance.
 */
package co.alnoto.peeper.controller.fragment.chat

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.R
import co.alnoto.peeper.controller.activity.chat.PositionListener
import co.alnoto.peeper.controller.chat.cell.OpenChattingMessageCell
import co.alnoto.peeper.controller.chat.cell.OpenChattingSystemMessageCell
import co.alnoto.peeper.databinding.FragmentOpenChattingRoomBinding
import co.alnoto.peeper.manager.ChattingMessageInfo
import co.alnoto.peeper.manager.SenderRole
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.ReloadableListFragment
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.runDelayed
import io.reactivex.functions.Function
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_open_chatting_room.*

class ChatListFragment: ReloadableListFragment(true) {
    // Assigned in onCreateView, so adapter() and scrollToLast work only after the view is
    // inflated; reading it earlier throws because it is lateinit.
    private lateinit var roomBinding: FragmentOpenChattingRoomBinding

    // Starts as an empty list, and with zero items scrollToLast does nothing.
    private val chatData = ObservableValue2<List<ChattingMessageInfo>>(arrayListOf())

    override fun adapter(): CellAdapter = CellAdapter.create(roomBinding.recyclerView, disposeBag = disposeBag)

    override fun sourceObservable(): Observable<List<PeepListItem>> = chatData
            .asObservable()
            .map(ChatListItemMapper)
            .doOnNext {
                // Runs for every new list, so each setChatList call pulls the view back to the
                // last item, even if the user had scrolled away.
                runDelayed(200) { scrollToLast() }
            }

    override fun cellStyles(): List<RxRecyclerCellStyle> = listOf(OpenChattingMessageCell.create(), OpenChattingSystemMessageCell.create())

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        roomBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_open_chatting_room, container, false)

        return roomBinding.root
    }

    private val loadMoreThreshold = 50

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        roomBinding.recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only once scrolling has stopped, so one scroll to the top makes one request
                // rather than one per scroll frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) { return }

                recyclerView?.run {
                    when (val layoutManager = this.layoutManager) {
                        is LinearLayoutManager -> {
                            // Requests more only when position 0, the top of the list, is visible;
                            // layout managers other than LinearLayoutManager never trigger it.
                            if (layoutManager.findFirstVisibleItemPosition() != 0) { return }
                            listener.onPosition(loadMoreThreshold)
                        }
                    }
                }
            }
        })
    }

    // Set only by newInstance, so a fragment built with the bare constructor throws when it is
    // scrolled to the top.
    private lateinit var listener: PositionListener

    fun setChatList(chatList: List<ChattingMessageInfo>) {
        chatData.set(chatList)
    }


    object ChatListItemMapper: Function<List<ChattingMessageInfo>, List<PeepListItem>> {
        fun toCellItems(chatList: List<ChattingMessageInfo>): List<PeepListItem> {
            return chatList.map {
                // Every role maps to a cell: User gets a message cell, while Admin and Invalid
                // both use the system cell.
                when (it.getRole()) {
                    SenderRole.User -> OpenChattingMessageCell(it)
                    SenderRole.Admin -> OpenChattingSystemMessageCell(it)
                    SenderRole.Invalid -> OpenChattingSystemMessageCell(it)
                }
            }
        }

        override fun apply(t: List<ChattingMessageInfo>): List<PeepListItem> = toCellItems(t)
    }

    // Targets index itemCount - 1, so 12 items scroll to position 11. With no adapter or zero
    // items nothing happens, and by default it jumps without animation.
    private fun scrollToLast(sooth: Boolean = false) {
        roomBinding.recyclerView.adapter?.itemCount?.let {
            if (it > 0) {
                if (sooth) {
                    recycler_view.smoothScrollToPosition(it - 1)
                } else {
                    recycler_view.layoutManager.scrollToPosition(it - 1)
                }
            }
        }
    }

    companion object {
        fun newInstance(listener: PositionListener): ChatListFragment {
            val f = ChatListFragment()
            f.listener = listener
            return f
        }
    }
}
