/*
 * Shows one photo page, keyed by an image id kept in the arguments, optionally with a cover over
 * it. createFragment sets the page kind, the shared cover map and this image's UserPhotoInfo as
 * plain fields, not arguments. The cover map is shared across pages through photoCoverState and
 * holds an entry only for photos that have a cover. Each entry's value tells whether that cover is
 * still on. Peeling writes false into the map and sets it again on the shared value.
 */
package co.alnoto.peeper.controller.new2

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.common.view.PhotoViewPager
import co.alnoto.peeper.controller.new2.event.PhotoGestureState
import co.alnoto.peeper.databinding.ItemPhotoPagerBinding
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.ui2.ObservableValue2
import com.jakewharton.rxbinding2.view.RxView

/**
 * One photo of the new photo viewer's pager. In the PhotoCover viewer the first photo of each
 * user carries a cover (who it is and how many photos they show) while photoCoverState marks it
 * true; peeling the cover marks it false and shows the photo.
 */
class PhotoPagerFragment : PeepFragment() {

    companion object {
        val imageIdKey = "imageId"

        fun newInstance(imageId: String?): PhotoPagerFragment {
            return PhotoPagerFragment().apply {
                arguments = Bundle().apply { putString(imageIdKey, imageId) }
            }
        }

        fun createFragment(imageId: String, kind: PhotoType,
                           photoCoverState: ObservableValue2<HashMap<String, Boolean>>,
                           firstImageIdForUser: HashMap<String, NewPhotoViewerActivity.UserPhotoInfo>,
                           pager: PhotoViewPager): PhotoPagerFragment {
            // These fields are not stored in the arguments, so a page the system recreates keeps
            // the Normal kind and shows no cover.
            return newInstance(imageId).also {
                it.kind = kind
                it.coverState = photoCoverState
                // An image with no entry in the map gets null here, and so no cover.
                it.userPhotoInfo = firstImageIdForUser[imageId]
            }
        }
    }

    private var binding: ItemPhotoPagerBinding? = null
    private var kind = PhotoType.Normal
    private var coverState: ObservableValue2<HashMap<String, Boolean>>? = null
    private var userPhotoInfo: NewPhotoViewerActivity.UserPhotoInfo? = null

    /**
     * Empty when there are no arguments.
     */
    private val imageId: String get() = arguments?.getString(imageIdKey) ?: ""

    /** Whether this photo is one that carries a cover. */
    fun isImageSeen(): Boolean = coverState?.value?.containsKey(imageId) == true

    /** Whether its cover is still on. */
    fun isImageMarked(): Boolean = coverState?.value?.get(imageId) == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = DataBindingUtil.inflate<ItemPhotoPagerBinding>(inflater, R.layout.item_photo_pager, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        val image = peep.getImage(imageId)
        b.setPhoto(image)
        b.setPageModel(peep.getUserOrNull(image.owner))

        b.photoView.setOnViewTapListener { _, _, _ -> bus.post(PhotoGestureState(SwipeDirection.Tap)) }

        val info = userPhotoInfo
        val state = coverState
        // Any missing piece hides the cover, for example a Normal page or a PhotoCover page
        // without info.
        if (kind != PhotoType.PhotoCover || info == null || state == null) {
            b.coverLayout.root.visibility = View.GONE
            return
        }

        b.coverLayout.setPhoto(peep.getUserOrNull(info.uid))
        b.coverLayout.totalDesc.text = info.totalPhotoCnt.toString()
        // A cover already peeled (false) or with no entry stays hidden.
        b.coverLayout.root.visibility = if (isImageMarked()) View.VISIBLE else View.GONE

        RxView.clicks(b.coverLayout.peelingButton).subscribe {
            // The same map instance is changed and set again, so the change is published through
            // the shared state.
            val map = state.value
            map[imageId] = false
            state.set(map)
            // Hidden directly as well, since this page does not observe the state for changes.
            b.coverLayout.root.visibility = View.GONE
        }.addTo(disposeBag)

        // Closing the cover finishes the whole activity, not just this page.
        RxView.clicks(b.coverLayout.closeButton).subscribe { activity?.finish() }.addTo(disposeBag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
