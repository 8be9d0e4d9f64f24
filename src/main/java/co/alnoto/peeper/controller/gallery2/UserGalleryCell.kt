/*
 * Shows one shared image as a gallery grid cell, linked to the photo viewer and to the current
 * user's shared image list. bind looks the image up through peep by the bound cell's id and sets
 * it with a fixed selection style. It then makes two subscriptions, both held in disposeBag: a tap
 * opens the viewer on a copy of imageIds, positioned at this id, and a deleted or expired status
 * removes the id from the user's shared images. equals and hashCode use fragment, imageId and
 * imageIds together.
 */
package co.alnoto.peeper.controller.gallery2

import co.alnoto.peeper.model.DefaultId
import android.support.annotation.LayoutRes
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.common.view.GalleryFragment
import co.alnoto.peeper.controller.new2.NewPhotoViewerActivity
import co.alnoto.peeper.databinding.RatioGalleryImageBinding
import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.actionbarlist.PeepListItem
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * One photo of a gallery; a tap opens the viewer on imageIds at this photo. The fields are read
 * only through this class's own code.
 */
class UserGalleryCell(fragment: BaseListFragment, imageId: String, imageIds: List<String>) : PeepListItem(layoutRes, DefaultId(imageId), 0) {

    private var fragment: BaseListFragment? = fragment
    private var imageId: String? = imageId
    private var imageIds: List<String>? = imageIds

    override val state: Int get() = 1

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {

        // The cast throws ClassCastException if the cell is bound to a view whose binding is not
        // RatioGalleryImageBinding, so layoutRes and this binding type must match.
        val binding = item.binding as RatioGalleryImageBinding
        val id = item.cell.peepId.id

        val image = peep.getImage(id)

        binding.setSelectionState(GalleryFragment.GalleryStyle(true, false))
        binding.mediaItem = image

        RxView.clicks(binding.root).subscribe {
            // indexOf gives -1 when the id is not in the list.
            val index = imageIds!!.indexOf(id)
            // The list is copied into a new ArrayList on each tap, and the index is computed
            // against that same imageIds at tap time.
            val intent = NewPhotoViewerActivity.newIntent(
                    fragment!!.peepActivity!!,
                    image.owner,
                    ArrayList<String>(imageIds!!),
                    index
            )

            // The !! calls throw if fragment or its peepActivity is null when the tap arrives.
            fragment!!.peepActivity!!.startActivity(intent)
        }.addToBag(disposeBag)

        // Drop the image from the user's shared images once it is deleted or expired
        binding.mediaItem?.state?.asObservable()?.filter(DeletedOrExpiredFilter)?.subscribe(UserImageIdUpdater(id))?.addToBag(disposeBag)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserGalleryCell) return false
        return fragment == other.fragment && imageId == other.imageId && imageIds == other.imageIds
    }

    override fun hashCode(): Int {
        // The three fields are combined with a multiplier of 31, and a null field counts as 0, so
        // cells that are equal by equals get equal hashes.
        var result = fragment?.hashCode() ?: 0
        result = result * 31 + (imageId?.hashCode() ?: 0)
        result = result * 31 + (imageIds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RxUserGalleryCell(fragment=$fragment, imageId=$imageId, imageIds=$imageIds)"
    }

    /**
     * Only deleted and expired statuses pass through to UserImageIdUpdater; every other status is
     * dropped.
     */
    private object DeletedOrExpiredFilter: Predicate<SharedImageViewModel.ImageStatus> {
        override fun test(t: SharedImageViewModel.ImageStatus): Boolean {
            return t == SharedImageViewModel.ImageStatus.deleted ||
                    t == SharedImageViewModel.ImageStatus.expired
        }
    }

    private class UserImageIdUpdater(val imageId: String): Consumer<SharedImageViewModel.ImageStatus> {
        override fun accept(t: SharedImageViewModel.ImageStatus) {

            // Each safe call makes this do nothing when there is no current user, no value or no
            // sharedImages.
            PeepListItem.peep.me.get()?.value?.sharedImages?.removeId(imageId)

        }

    }

    /**
     * layoutRes can be read from outside but changed only here; factory builds a new
     * RxRecyclerCellStyle on every read.
     */
    companion object {
        @LayoutRes
        var layoutRes = R.layout.ratio_gallery_image
            private set
        val factory: RxRecyclerCellStyle
            get() = RxRecyclerCellStyle(layoutRes)
    }
}
