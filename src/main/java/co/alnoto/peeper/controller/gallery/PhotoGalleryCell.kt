/*
 * Binds one shared-image tile. It looks up the image view model by the cell's id, sets it on the
 * binding with a fixed selection style, and opens the photo viewer at this image's position in
 * imageIds when tapped. It also watches the image's state and removes the id from the current
 * user's shared images once the image is deleted or expired. All subscriptions go into the bag
 * passed to bind.
 */
package co.alnoto.peeper.controller.gallery

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.common.view.GalleryFragment
import co.alnoto.peeper.controller.new2.NewPhotoViewerActivity
import co.alnoto.peeper.databinding.RatioGalleryImageBinding
import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.model.ImageId
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * imageIds is the ordered list the viewer receives, and equality includes it, so the same image in
 * a different list makes a different cell.
 */
class PhotoGalleryCell(private val fragment: BaseListFragment, private val imageId: String, private val imageIds: List<String>) : PeepListItem(layoutId, ImageId(imageId)) {
    companion object {
        val layoutId = R.layout.ratio_gallery_image
        val factory: RxRecyclerCellStyle
            get() = RxRecyclerCellStyle(layoutId)
    }

    /**
     * Every photo cell reports the fixed state 1.
     */
    override val state = 1

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as RatioGalleryImageBinding

        // This local id comes from the bound item and hides the constructor imageId. The click
        // handler and RemovePhotoConsumer both use this local value.
        val imageId = item.cell.peepId.id
        val imageViewModel = peep.getImage(imageId)

        binding.setSelectionState(GalleryFragment.GalleryStyle(true, false))
        binding.mediaItem = imageViewModel
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.root)
                .subscribe {
                    // indexOf returns the first match, or -1 if the id is not in imageIds.
                    // ArrayList(imageIds) hands the viewer a new copy of the list.
                    val index = imageIds.indexOf(imageId)
                    val intent = NewPhotoViewerActivity.newIntent(fragment.peepActivity, imageViewModel.owner, ArrayList(imageIds), index)
                    fragment.peepActivity.startActivity(intent)
                }.addTo(disposeBag)

        // Once the image is deleted or expired, drop it from the current user's shared images (a
        // placeholder not yet loaded has no links, so it is neither)
        binding.mediaItem?.state?.changes?.let { observable ->
            observable.filter(DeletedOrExpiredFilter).filter { imageViewModel.isPlaceHolder.get() != true }.subscribe(RemovePhotoConsumer(imageId)).addTo(disposeBag)
        }
    }

    /**
     * Lets through only the deleted and expired statuses. Every other status is dropped.
     */
    private object DeletedOrExpiredFilter : Predicate<SharedImageViewModel.ImageStatus> {
        override fun test(it: SharedImageViewModel.ImageStatus): Boolean {
            return it == SharedImageViewModel.ImageStatus.deleted || it == SharedImageViewModel.ImageStatus.expired
        }
    }

    /**
     * The safe calls make removal do nothing when there is no current user, no value or no
     * shared-image list.
     */
    private class RemovePhotoConsumer(val imageId: String) : Consumer<SharedImageViewModel.ImageStatus> {
        override fun accept(it: SharedImageViewModel.ImageStatus) {
            peep.me.get()?.value?.sharedImages?.removeId(imageId)
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoGalleryCell) return false
        if (fragment != other.fragment) return false
        if (imageId != other.imageId) return false
        // Lists compare element by element and in order, so ["a","b"] and ["b","a"] make unequal
        // cells.
        if (imageIds != other.imageIds) return false
        return true
    }

    override fun hashCode(): Int {
        var result = fragment.hashCode()
        result = 31 * result + imageId.hashCode()
        result = 31 * result + imageIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "RxMeGalleryCell(fragment=$fragment, imageId=$imageId, imageIds=$imageIds)"
    }

}
