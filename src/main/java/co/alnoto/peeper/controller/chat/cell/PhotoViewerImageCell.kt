/*
 * Shows one chat room's photo in the viewer's horizontal strip. Every bound row listens to the
 * shared selected room id and shows its overlay only while that id equals its own room. A tap
 * writes its room into the same value, so the overlays of all shown rows follow.
 */
package co.alnoto.peeper.controller.chat.cell

import android.view.View
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.activity.chat.RxPhotoViewerByUserActivity
import co.alnoto.peeper.databinding.ItemPhotoViewerHorizontalImageBinding
import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.ui2.ObservableValue2
import com.jakewharton.rxbinding2.view.RxView

/**
 * One chat room's photo in the viewer's horizontal strip. The selected room's photo carries the
 * selection overlay; a tap selects its room.
 */
class PhotoViewerImageCell(
        private val roomId: String,
        private val imageId: String?,
        private val selectedChatRoomId: ObservableValue2<String>,
        private val uiState: ObservableValue2<RxPhotoViewerByUserActivity.UIState>?
) : PeepListItem(layoutId, DefaultId(roomId)) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as ItemPhotoViewerHorizontalImageBinding
        // With no imageId the binding gets a null photo.
        binding.setPhoto(imageId?.let { PeepListItem.peep.getImage(it) })

        // The subscription is in the row's bag, so a recycled row stops following the selection
        // and cannot change a view now showing another room.
        selectedChatRoomId.asObservable().subscribe {
            binding.selectOverlay.visibility = if (it == roomId) View.VISIBLE else View.GONE
        }.addTo(disposeBag)

        // Setting the shared value is the only selection step; each row's subscription above
        // redraws its own overlay.
        RxView.clicks(binding.root).subscribe { selectedChatRoomId.set(roomId) }.addTo(disposeBag)
    }

    companion object {
        val layoutId = R.layout.item_photo_viewer_horizontal_image
        /**
         * A single style object is shared by every list that registers this cell.
         */
        val style = RxRecyclerCellStyle(layoutId)
    }
}
