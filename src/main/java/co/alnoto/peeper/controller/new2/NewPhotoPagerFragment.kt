/*
 * Hosts a ViewPager of photo pages and keeps the pager position, the shown image id and a cover
 * slide effect in step. bindPhotos builds the adapter, feeds it page fragments from the id list
 * holder, wires the selection streams and a page listener, then publishes the adapter.
 * onViewCreated attaches that adapter and jumps to initialPage only once both the adapter and view
 * readiness are present. Selection flows both ways: setSelectedId moves the pager, and swipes
 * write the shown id into imageIdSubject. bindPhotos reaches the synthetic pager directly, so it
 * must run after the view exists.
 */
package co.alnoto.peeper.controller.new2

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.addTo
import co.alnoto.peeper.databinding.NewFragmentPhotoPagerBinding
import co.alnoto.peeper.http.model.SharedImage
import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.model.cache.IdListHolder
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.mapNotNull
import co.alnoto.peeper.ui2.unwrap

import com.jakewharton.rxbinding2.support.v4.view.RxViewPager

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.new_fragment_photo_pager.*

class NewPhotoPagerFragment : PeepFragment() {

    companion object

    private var initialPage = 0

    // Changed only in onPageSelected; onPageScrolled compares the scroll position against it to
    // tell a forward drag from a backward one.
    private var currentPage = 0

    // Id of the image on screen, set both by programmatic selection and by user swipes.
    val imageIdSubject = ObservableValue<String?>(null)

    private var adapterSubject = ObservableValue<PhotoPagerAdapter?>(null)

    private var pagerReady = ObservableValue2(false)

    private val selectedIdSubject = ObservableValue<String?>(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = NewFragmentPhotoPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The filter lets a pair through only once the adapter is non-null and ready is true, so
        // the adapter is attached whichever of the two is set last.
        Observables.combineLatest(adapterSubject.changes, pagerReady.changes) { adapter, ready -> Pair(adapter, ready) }
                .filter { it.first.value != null && it.second }
                .subscribe {
                    pager.adapter = it.first.value!!
                    pager.currentItem = initialPage
                }
                .addTo(disposeBag)
        // Set after subscribing so the combined stream receives the true value.
        pagerReady.set(true)
    }

    fun bindPhotos(imageIds: IdListHolder<SharedImage, SharedImageViewModel>,
            initialPage: Int, kind: PhotoType,
            photoCoverState: ObservableValue2<HashMap<String, Boolean>>,
            firstImageIdForUser: HashMap<String, NewPhotoViewerActivity.UserPhotoInfo>) {
        this.initialPage = initialPage
        val adapter = PhotoPagerAdapter(childFragmentManager)
        // Each id list emission rebuilds the whole list of page fragments and hands it to the
        // adapter's updater.
        imageIds.observeIds()
                .unwrap()
                .map {
                    it.map {
                        PhotoPagerFragment.createFragment(it, kind, photoCoverState, firstImageIdForUser,
                                pager)
                    }
                }
                .subscribe(adapter.createPagesUpdater())
                .addTo(disposeBag)

        // For ids ["a","b","c"], setSelectedId("c") gives index 2 and moves the pager there; an
        // unknown id gives -1 and is filtered out.
        selectedIdSubject.changes
                .unwrap()
                .mapNotNull { imageIds.idList?.indexOf(it) }
                .filter { it > -1 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    pager.currentItem = it
                    imageIdSubject.set(selectedIdSubject.value)
                }
                .addTo(disposeBag)

        // Maps each selected page index to the id at that index in the holder's current list.
        RxViewPager.pageSelections(pager)
                .mapNotNull {
                    imageIds.idList!![it]
                }
                .subscribe {
                    imageIdSubject.set(it)
                }
                .addTo(disposeBag)

        pager.photoKind = kind

        // Moves the cover along with the swipe when the photo being entered is seen and marked
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            // i is the left page of the visible pair and x its offset fraction; when i equals
            // currentPage the user drags forward, and x 0.25 posts 0.75, shrinking the cover as a
            // seen and marked next page slides in.
            override fun onPageScrolled(i: Int, x: Float, i2: Int) {
                if (currentPage == i) {
                    if (currentPage + 1 < adapter.count) {
                        val fragment2 = adapter.getItem(currentPage + 1)
                        val photoPagerFragment1 = fragment2 as? PhotoPagerFragment
                        if ((photoPagerFragment1?.isImageSeen() == true && photoPagerFragment1?.isImageMarked() == true) &&
                                x > 0) {
                            bus.post(NewPhotoViewerActivity.CoverSlideEvent((1f - x)))
                        }
                    }
                } else if ((currentPage - 1) == i) {
                    // Here the user drags back, so the current page is leaving and its own seen
                    // and marked state decides whether the slide is posted.
                    val fragment1 = adapter.getItem(currentPage)
                    val photoPagerFragment1 = fragment1 as? PhotoPagerFragment
                    if ((photoPagerFragment1?.isImageSeen() == true && photoPagerFragment1?.isImageMarked() == true)) {
                        bus.post(NewPhotoViewerActivity.CoverSlideEvent((1f - x)))
                    }
                }
            }

            // Once a page settles the cover snaps to 0 for a seen and marked page and 1 otherwise;
            // pages that are not PhotoPagerFragment post nothing.
            override fun onPageSelected(i: Int) {
                currentPage = i
                val fragment2 = adapter.getItem(currentPage)
                val photoPagerFragment = fragment2 as? PhotoPagerFragment
                if (photoPagerFragment != null) {
                    if (photoPagerFragment.isImageSeen() && photoPagerFragment.isImageMarked()) {
                        bus.post(NewPhotoViewerActivity.CoverSlideEvent(0f))
                    } else {
                        bus.post(NewPhotoViewerActivity.CoverSlideEvent(1f))
                    }
                }


            }
        })

        // Published last, after the streams and listener are wired, so the stream in onViewCreated
        // attaches a fully set up adapter.
        adapterSubject.set(adapter)
    }

    fun setSelectedId(id: String) {
        selectedIdSubject.set(id)
    }

    fun setPagingEnabled(enabled: Boolean) {
        pager.pagingEnabled = enabled
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
