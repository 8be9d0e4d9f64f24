/*
 * A tappable thumbnail in a day's memories gallery. bind shows the image for imageId. Each click
 * looks up the memories id for selectedDay and opens NewPhotoViewerActivity over the whole
 * imageIds list. The lookup runs when the row is tapped rather than when it is bound, so it reads
 * the store as it is at that moment. If the lookup finds nothing, an error is logged and no viewer
 * opens.
 */
package co.alnoto.peeper.controller.calendar

import android.databinding.ViewDataBinding
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.controller.new2.NewPhotoViewerActivity
import co.alnoto.peeper.controller.new2.PhotoType
import co.alnoto.peeper.databinding.RatioMemoriesGalleryImageBinding
import co.alnoto.peeper.model.ImageId
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import com.jakewharton.rxbinding2.view.RxView

data class MemoriesGalleryCell(
    private val fragment: PeepFragment,
    private val imageId: String,
    private val imageIds: ArrayList<String>,
    private val selectedDay: String)
    : PeepListItem(layoutId, ImageId(""))
{
    override fun bind(item: CellAdapter.CellItem,
                      disposeBag: SubscriptionBag) {

        val binding = item.binding as RatioMemoriesGalleryImageBinding
        binding.setItem(peep.getImage(imageId))

        RxView.clicks(binding.root)
            .subscribe {
                val memoriesId = PeepRealmQueryBuilder(peeper.realm).queryMemoriesId(selectedDay)
                if (memoriesId != null) {
                    val context = fragment.peepActivity
                    // A null uid becomes an empty string, and the viewer still launches.
                    val userId = peeper.uid ?: ""
                    val intent = NewPhotoViewerActivity.newIntent(
                        context,
                        userId,
                        imageIds,
                        imageIds.indexOf(imageId),
                        kind = PhotoType.Memories,
                        memoriesId = memoriesId
                    )

                    // The activity is started from the fragment, while the intent is built with
                    // fragment.peepActivity as its context.
                    fragment.startActivity(intent)
                } else {
                    Logger.error("MemoriesGalleryCell MemoriesId Null!!")
                }
            }
            .addTo(disposeBag)
    }

    override val state: Int get() = 1

    companion object {
        var layoutId = R.layout.ratio_memories_gallery_image
        fun newDescriptor() = RxRecyclerCellStyle(layoutId)
    }


}
