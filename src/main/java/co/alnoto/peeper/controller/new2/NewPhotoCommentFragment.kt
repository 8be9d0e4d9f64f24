/*
 * Shows one image's chat rooms in a view pager and keeps the visible page and the selected room id
 * in step. loadChatRooms queries the image's rooms twice from the same stream: once to fill
 * chatRoomIdList and once to fill a new adapter, so list positions match pager pages. selectRoom
 * moves the pager to a room's position, and user swipes after the first page emission publish the
 * room id through selectedRoomId. The adapter is attached only after both an adapter is set and
 * onViewCreated has marked the pager ready. loadChatRooms looks up the pager through view!!, so it
 * must be called after the view exists.
 */
package co.alnoto.peeper.controller.new2

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.common.view.PeepFragmentBundle
import co.alnoto.peeper.controller.new2.event.ChatRoomOptions
import co.alnoto.peeper.databinding.NewFragmentPhotoCommentBinding
import co.alnoto.peeper.ui2.ObservableUtils
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.Observables
import com.jakewharton.rxbinding2.support.v4.view.RxViewPager
import io.reactivex.android.schedulers.AndroidSchedulers

class NewPhotoCommentFragment : PeepFragment() {

    private val selectorValue = ObservableValue<ChatRoomPagerAdapter?>(null)
    /**
     * Set to true at the end of onViewCreated; together with selectorValue it gates attaching the
     * adapter.
     */
    private val pagerReady = ObservableValue2(false)

    /**
     * Replaced on each loadChatRooms call, so streams for a previous image stop when a new one
     * loads.
     */
    private var bag = SubscriptionBag()

    val selector: ObservableValue<ChatRoomPagerAdapter?> = selectorValue
    val selectedRoomId = ObservableValue<String?>(null)
    /**
     * Holds room ids in page order; it maps ids to positions for selectRoom and positions to ids
     * for page swipes.
     */
    val chatRoomIdList = ArrayList<String>()

    private val roomIdValue = ObservableValue<String?>(null)
    /**
     * Has an effect only when the id is already in chatRoomIdList; unknown ids map to -1 and are
     * dropped.
     */
    fun selectRoom(id : String) = roomIdValue.set(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = NewFragmentPhotoCommentBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach the adapter once both the adapter is set and the view is ready
        Observables.combineLatest(selectorValue.changes, pagerReady.changes, { s, r -> Pair(s, r) })
                .filter({ p -> p.first.value != null && p.second })
                .subscribe({
                    val pager = this.view!!.findViewById<ViewPager>(ViewIds.Id.viewpager)
                    pager.adapter = it.first.value!!
                }).addTo(disposeBag)
        // Set after subscribing, so an adapter that was set earlier is attached right away.
        pagerReady.set(true)
    }

    fun loadChatRooms(imageId : String) {
        bag.clear()
        bag = SubscriptionBag()

        val fm = childFragmentManager
        val d = ChatRoomPagerAdapter(fm)

        // Rooms with an empty id use localId, and the adapter stream applies the same rule so ids
        // line up with pages.
        peeper.observeImage(imageId)
                .switchMap({ it.queryChatRooms() })
                .map({ it.map({ if(it.id.isEmpty())it.localId else it.id }) })
                .subscribe({
                    chatRoomIdList.clear()
                    chatRoomIdList.addAll(it)
                })
                .addTo(bag)

        peeper.observeImage(imageId)
                .switchMap({ it.queryChatRooms() })
                .map({ it.map({ PeepFragmentBundle(FragmentRouter.FragmentType.ChatRoom, if(it.id.isEmpty())it.localId else it.id) }) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(d.itemsUpdater)
                .addTo(bag)

        // Example: with chatRoomIdList [a, b, c], selectRoom("b") gives index 1 and jumps to page
        // 1 without animation.
        ObservableUtils.asObservable(roomIdValue.changes)
                .doOnNext { logError("ChatRoomId changed, chat room id >> $it") }
                .map { chatRoomIdList.indexOf(it) }
                .filter { it >= 0 }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { logError("ChatRoomId changed, moving to pager >> $it") }
                .subscribe {
                    val pager = view!!.findViewById<ViewPager>(ViewIds.Id.viewpager)
                    pager.setCurrentItem(it, false)
                }.addTo(bag)

        // Skip the initial page emission
        RxViewPager.pageSelections(view!!.findViewById<ViewPager>(ViewIds.Id.viewpager))
                .skip(1)
                .doOnNext { logError("Page Selection >> $it") }
                .filter { it -> chatRoomIdList.size > it }
                .doOnNext { logError("ViewPager scrolled, page >> $it") }
                .map { chatRoomIdList[it] }
                .distinctUntilChanged()
                .doOnNext { logError("ViewPager scrolled, selecting chat room id. >> $it") }
                .subscribe(selectedRoomId::set)
                .addTo(bag)

        // Registering bag with disposeBag also disposes these streams when the fragment's
        // disposeBag is disposed.
        disposeBag.addBag(bag)

        selectorValue.set(d)

        // The switchMap restarts the bus subscription for each adapter change, so ChatRoomOptions
        // events reach the current adapter, and get() may return null.
        selectorValue.changes
                .switchMap({ it -> bus.getEvents() })
                .subscribe({
                    if (it is ChatRoomOptions) {
                        selector.get()?.selectRoom(it.roomId, it.enabled)
                    }
                })
                .addTo(bag)
    }
}
