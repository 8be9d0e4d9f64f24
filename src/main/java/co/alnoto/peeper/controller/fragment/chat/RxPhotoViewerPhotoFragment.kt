/*
 * Hosts a pager with one photo page per chat room that has images for a user, and keeps
 * selectedChatRoomId in step with the page shown. bind builds the adapter, feeds it rooms from a
 * Realm query and wires two paths: showChatRoom moves the pager to a room by id, and page swipes
 * publish the id of the room on screen. The adapter goes onto the pager only once bind has
 * supplied it and onViewCreated has marked the page ready, whichever happens last.
 */
package co.alnoto.peeper.controller.fragment.chat

import co.alnoto.peeper.ui2.unwrap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.addTo
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.common.view.PeepFragmentBundle
import co.alnoto.peeper.controller.activity.chat.RxPhotoViewerByUserActivity
import co.alnoto.peeper.databinding.NewFragmentPhotoPagerBinding
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.ValueBox
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.new_fragment_photo_pager.*

class RxPhotoViewerPhotoFragment: PeepFragment() {
    // Id of the room on screen, updated both by showChatRoom lookups and by page swipes.
    val selectedChatRoomId = ObservableValue<String?>(null)

    private var pagerAdapterSubject = ObservableValue<PhotoPagerAdapter?>(null)

    // Page index taken from bind and applied when the adapter is attached to the pager.
    private var initialPosition = 0

    // Chat room the pager should move to once it is part of the loaded list
    private val chatRoomId = ObservableValue<String?>(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = NewFragmentPhotoPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Stays false until onViewCreated has subscribed, which keeps the adapter off the pager before
    // the view exists.
    private var pageReady = ObservableValue2(false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Observables.combineLatest(pagerAdapterSubject.changes, pageReady.asObservable()) { adapter, ready ->
            Pair(adapter, ready)
        }
                .filter { it.first.value != null && it.second }
                .subscribe {
                    pager.adapter = it.first.value
                    pager.currentItem = initialPosition
                }
                .addTo(disposeBag)

        pageReady.set(true)
    }

    fun bind(userId: String, uiState: ObservableValue2<RxPhotoViewerByUserActivity.UIState>, position: Int) {
        initialPosition = position

        val pagerAdapter = PhotoPagerAdapter(childFragmentManager, uiState)

        val realm = peeper.realm

        val chatRoomsWithImages = PeepRealmQueryBuilder(realm)
                .getChatRoomsWithImageForUser(userId)
        Observables.toObservable(chatRoomsWithImages.asObservable())
                // both Realm result state checks must pass
                .filter { it.isLoaded && it.isValid }
                .map {
                    it.map {
                        PeepFragmentBundle(FragmentRouter.FragmentType.PhotoPageNew, it.id)
                    }
                }
                .distinctUntilChanged()
                .subscribe(pagerAdapter.itemsUpdater)
                .addTo(disposeBag)


        chatRoomId.changes
                .unwrap()
                .map {
                    val m = peeper.realm
                    ValueBox(PeepRealmQueryBuilder(m).getChatRoom(it))
                }
                .unwrap()
                .map {
                    Pair(chatRoomsWithImages.indexOf(it), it)
                }
                .filter { it.first > -1 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Moves without animation, then publishes the room id directly.
                    pager.setCurrentItem(it.first, false)
                    selectedChatRoomId.set(it.second.id)
                }
                .addTo(disposeBag)

        // Each index emitted for the pager that lies within the loaded rooms is mapped to the room
        // at that index, which keeps selectedChatRoomId in sync with swipes.
        com.jakewharton.rxbinding2.support.v4.view.RxViewPager.pageSelections(pager)
                .filter { it >= 0 && it < chatRoomsWithImages.size }
                .map { chatRoomsWithImages[it].id}
                .subscribe { selectedChatRoomId.set(it) }
                .addTo(disposeBag)

        pagerAdapterSubject.set(pagerAdapter)
    }

    fun showChatRoom(chatRoomId: String) {
        this.chatRoomId.set(chatRoomId)
    }

    companion object {
    }
}
