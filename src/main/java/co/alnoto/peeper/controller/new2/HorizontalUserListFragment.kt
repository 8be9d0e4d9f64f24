/*
 * Keeps a horizontal RecyclerView of chat-room cells in step with one image. loadUserList observes
 * the image, switches to its chat rooms, turns each valid room into a cell and posts the list to
 * the adapter on the main thread. Each load has its own SubscriptionBag, cleared before the next
 * load and in onDestroyView, so only the latest image feeds the list. A tap writes the room id
 * into selectedRoomId for the caller to observe. The highlight follows currentRoomId, which only
 * selectRoom changes.
 */
package co.alnoto.peeper.controller.new2

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addTo
import co.alnoto.peeper.databinding.NewItemChatUserBinding
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.ui2.ObservableValue
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The row of people who chat about the photo in the viewer, one per chat room of the photo.
 * Tapping a person selects their room in selectedRoomId.
 */
class HorizontalUserListFragment : PeepFragment() {

    enum class ListType {
        Sample, ChatRooms
    }

    /**
     * Starts as null; callers observe it to learn which room was tapped.
     */
    val selectedRoomId = ObservableValue<String>(null)
    private var imageBag = SubscriptionBag()
    private var adapter: CellAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.horizontal_user_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(ViewIds.Id.recycler_view)!!
        // The adapter exists only from here on, so a loadUserList call before the view is created
        // updates nothing.
        adapter = CellAdapter.create(recyclerView, disposeBag).register(style)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Shows the people of the image's chat rooms; called again for each image the viewer shows.
     */
    fun loadUserList(imageId: String) {
        // The previous image's subscription is cleared before a new bag is made, so its rooms stop
        // reaching the adapter.
        imageBag.clear()
        imageBag = SubscriptionBag()
        val me = peeper.uid ?: ""
        peeper.observeImage(imageId)
                .switchMap { it.queryChatRooms() }
                .map { rooms ->
                    rooms.filter { it.isValid && it.isLoaded }.map { room ->
                        val roomId = if (room.id.isEmpty()) room.localId else room.id
                        // A room with no other user gets an empty uid.
                        ChatUserCell(roomId, room.getSender(me)?.id ?: "", selectedRoomId)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { adapter?.update(it, true) }
                .addTo(imageBag)
    }

    /**
     * Marks the room as selected without reporting it as a new pick; "" selects none.
     */
    fun selectRoom(roomId: String) {
        currentRoomId = roomId
        // Rebinds every row so each one compares its room with the new currentRoomId.
        adapter?.notifyDataSetChanged()
    }

    private var currentRoomId = ""

    override fun onDestroyView() {
        // The per-image bag is separate from disposeBag, so it is cleared here before the view
        // goes away.
        imageBag.clear()
        super.onDestroyView()
    }

    private inner class ChatUserCell(
            val roomId: String,
            private val uid: String,
            private val selection: ObservableValue<String>
    ) : PeepListItem(style.layoutResId, DefaultId(roomId)) {

        override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
            val binding = item.binding as NewItemChatUserBinding
            binding.setUser(peep.getUserOrNull(uid))
            binding.root.isSelected = roomId == currentRoomId
            binding.executePendingBindings()
            RxView.clicks(binding.root).subscribe { selection.set(roomId) }.addTo(disposeBag)
        }
    }

    private companion object {
        val style = RxRecyclerCellStyle(R.layout.new_item_chat_user)
    }
}
