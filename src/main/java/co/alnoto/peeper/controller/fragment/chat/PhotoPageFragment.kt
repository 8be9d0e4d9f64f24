package co.alnoto.peeper.controller.fragment.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.activity.chat.RxPhotoViewerByUserActivity
import co.alnoto.peeper.controller.new2.SwipeDirection
import co.alnoto.peeper.controller.new2.event.PhotoGestureState
import co.alnoto.peeper.databinding.ItemPhotoViewerPhotoBinding
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.ui2.ObservableValue2

/**
 * One chat room of the by-user photo viewer's pager: the room's photo and its chat. The caption
 * shows except in the full image state, and a tap on the photo is reported as a Tap gesture.
 */
class PhotoPageFragment : PeepFragment() {

    companion object {
        val imageIdKey = "imageId"

        fun newInstance(imageId: String?): PhotoPageFragment {
            return PhotoPageFragment().apply {
                arguments = Bundle().apply { putString(imageIdKey, imageId) }
            }
        }
    }

    private var binding: ItemPhotoViewerPhotoBinding? = null
    private var uiState: ObservableValue2<RxPhotoViewerByUserActivity.UIState>? = null

    fun photoId(): String? = arguments?.getString(imageIdKey)

    /**
     * Called before the page is shown; the state drives the caption's visibility.
     */
    fun bindUiState(state: ObservableValue2<RxPhotoViewerByUserActivity.UIState>) {
        uiState = state
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = ItemPhotoViewerPhotoBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        // the pager hands each page a chat room id: the page shows the room's photo and its chat
        photoId()?.let { roomId ->
            PeepRealmQueryBuilder(peeper.realm).getChatRoom(roomId)?.image?.id?.let { b.setMessage(peep.getImage(it)) }
            if (savedInstanceState == null) childFragmentManager.beginTransaction()
                    .replace(R.id.photo_viewer_chat_container, ChatFragment.newInstance(roomId)).commit()
        }

        b.photo.setOnViewTapListener { _, _, _ -> bus.post(PhotoGestureState(SwipeDirection.Tap)) }

        uiState?.asObservable()?.subscribe {
            b.caption.visibility = if (it == RxPhotoViewerByUserActivity.UIState.FullImage) View.GONE else View.VISIBLE
        }?.addTo(disposeBag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
