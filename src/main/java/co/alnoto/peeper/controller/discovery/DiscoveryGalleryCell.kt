/*
 * Shows one image in a three-column discovery grid. bind loads the image model for imageId and
 * sets the cell's column from its list index. A tap opens the photo viewer for the image's owner,
 * with a one-element list holding only this image, starting at position 0.
 */
package co.alnoto.peeper.controller.discovery

import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.controller.new2.NewPhotoViewerActivity
import co.alnoto.peeper.databinding.ItemDiscoveryGalleryBinding
import co.alnoto.peeper.model.ImageId
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.ParseException

class DiscoveryGalleryCell(private val fragment: PeepFragment, private val imageId: String, private val index: Int) : PeepListItem(layoutId, ImageId(imageId)) {

    /**
     * state reports 1 for every gallery cell, while the progress cell reports 0, so the two kinds
     * of cell report different states.
     */
    private val viewType = 1
    override val state get() = viewType

    @Throws(ParseException::class)
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        val galleryBinding = item.binding as ItemDiscoveryGalleryBinding

        galleryBinding.itemModel = peep.getImage(imageId)
        // Column of this cell within the grid row
        galleryBinding.setAlignment(index % columns)
        galleryBinding.root.clicks().observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val intent = NewPhotoViewerActivity.newIntent(fragment.peepActivity, galleryBinding.itemModel.owner, arrayListOf(imageId), 0)
                    fragment.peepActivity.startActivity(intent)
                }.addTo(disposeBag)
    }

    companion object {
        private val columns = 3
        val layoutId = R.layout.item_discovery_gallery
        fun createCell(): RxRecyclerCellStyle = RxRecyclerCellStyle(layoutId)
    }
}
