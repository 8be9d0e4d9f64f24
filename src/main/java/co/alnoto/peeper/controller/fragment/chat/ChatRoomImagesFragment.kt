/*
 * Lists one image cell for each of a user's chat rooms that have an image, read from a Realm
 * query. Every cell shares selectedChatRoomId and the UI state holder passed to setUiState.
 * setSelectedChatRoomId updates the shared value and smooth-scrolls to that room, which
 * scrollToChatRoom finds by running the same query again. Cells read uiStateHolder when the list
 * is built, so setUiState must run before that for them to receive it.
 */
package co.alnoto.peeper.controller.fragment.chat

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.ReloadableListFragment
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.controller.activity.chat.RxPhotoViewerByUserActivity
import co.alnoto.peeper.controller.chat.cell.PhotoViewerImageCell
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.Observables
import io.reactivex.Observable

class ChatRoomImagesFragment : ReloadableListFragment() {

    /**
     * Read lazily, so first access needs the arguments that newInstance sets.
     */
    private val userId by lazy { arguments!!.getString(userIdKey) }
    private val selectedChatRoomId = ObservableValue2("")
    private var uiStateHolder: ObservableValue2<RxPhotoViewerByUserActivity.UIState>? = null

    companion object {
        var userIdKey = "userId"
            private set

        fun newInstance(userId: String): ChatRoomImagesFragment {
            val fragment = ChatRoomImagesFragment()
            val args = Bundle()
            args.putString(userIdKey, userId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(ViewIds.Id.root)
            .setBackgroundResource(android.R.color.transparent)
    }

    override fun adapter(): CellAdapter {
        val view = requireView().findViewById<RecyclerView>(ViewIds.Id.full_list_recycler_view)
        return CellAdapter.create(view, disposeBag)
    }

    override fun cellStyles(): List<RxRecyclerCellStyle> {
        return listOf(PhotoViewerImageCell.style)
    }

    /**
     * Only loaded and valid result sets pass, and each emission becomes a new list of cells in
     * query order.
     */
    override fun sourceObservable(): Observable<List<PeepListItem>> {
        return PeepRealmQueryBuilder(peeper.realm)
            .getChatRoomsWithImageForUser(userId)
            .asObservable()
            .let { Observables.toObservable(it) }
            .filter(LoadedRoomsPredicate)
            .map {
                val toList = ArrayList<PeepListItem>()
                for (room in it) {
                    toList.add(
                        PhotoViewerImageCell(
                            room.id,
                            room.image?.id,
                            selectedChatRoomId,
                            uiStateHolder
                        )
                    )
                }

                return@map toList
            }
    }

    fun setSelectedChatRoomId(chatRoomId: String) {
        selectedChatRoomId.set(chatRoomId)
        scrollToChatRoom(chatRoomId)
    }

    fun setUiState(uiState: ObservableValue2<RxPhotoViewerByUserActivity.UIState>) {
        uiStateHolder = uiState
    }

    fun scrollToChatRoom(selectedChatRoomId: String) {
        // Keeps the rooms that are loaded and valid and uses a room's index among them as the
        // adapter position: with rooms a, b and c and b selected, it scrolls to position 1.
        val list = PeepRealmQueryBuilder(peeper.realm)
            .getChatRoomsWithImageForUser(userId).filter {
                it.isLoaded && it.isValid
            }

        val chatRoomToScrollTo = list.firstOrNull {
            it.id == selectedChatRoomId
        }

        // An id not in the list or a missing view means no scroll.
        if (chatRoomToScrollTo != null) {

            val indexOfSelected = list.indexOf(chatRoomToScrollTo)
            if (indexOfSelected > -1) {
                view?.findViewById<RecyclerView>(ViewIds.Id.full_list_recycler_view)
                    ?.let {
                        it.smoothScrollToPosition(indexOfSelected)
                    }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
