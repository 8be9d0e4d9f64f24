/*
 * Shows the chat messages of one room in a RecyclerView and reports a downward fling made from the
 * top of the list as a swipe event. onCreateView reads the room id, and setUpChatList then wires
 * three things. A Realm query for that room's messages becomes, once loaded, a list of (view type,
 * chat id) pairs, and filling chatsById along the way lets the binder callback resolve each label
 * back to its chat. The first time visibilitySubject turns true, a single delayed scroll to the
 * newest message runs. A touch listener sets flingEnabled, which onFling checks before posting
 * PhotoGestureState(Down) on the bus.
 */
package co.alnoto.peeper.controller.new2

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.miniprofile.MiniProfileFragment
import co.alnoto.peeper.controller.new2.event.PhotoGestureState
import co.alnoto.peeper.databinding.ChatMessageMeBinding
import co.alnoto.peeper.databinding.ChatMessageOtherBinding
import co.alnoto.peeper.databinding.NewFragmentPhotoChatRoomBinding
import co.alnoto.peeper.http.model.ShareStatus
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.PeepRealmChat
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.RxRecyclerBinder
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.realm.RealmResults
import java.util.concurrent.TimeUnit

class ChatFragment: PeepFragment(), GestureDetector.OnGestureListener {

	companion object {
		/**
		 * Argument key for the room id; if it is missing, roomId stays null and the query runs
		 * with an empty id.
		 */
		val chatRoomIdKey = "chatRoomId"
	}

	/**
	 * Chats keyed by their id string; the query's map step adds or replaces entries, and the
	 * binder callback resolves each item label through this map.
	 */
	val chatsById = HashMap<String, PeepRealmChat>()
	val chatIds = ArrayList<String>()
	/**
	 * Set to true when the message query is subscribed; only its first true value starts the
	 * delayed scroll.
	 */
	val visibilitySubject = ObservableValue2(false)

	private var roomId: String? = null

	/**
	 * Wait between the list becoming visible and the first scroll to the newest message.
	 */
	private val delayMillis: Long = 500

	// Gesture handling
	var flingEnabled = false
	/**
	 * Fling thresholds checked in onFling: distances are touch coordinates in pixels, and the
	 * velocity is the GestureDetector value in pixels per second.
	 */
	private val minFlingDistance = 100
	private val maxYDrift = 50
	private val minFlingVelocity = 500

	/**
	 * Lets only Realm results that have finished loading through, so a not-yet-loaded result is
	 * never mapped into an empty list.
	 */
	private object LoadedResultsPredicate: Predicate<RealmResults<PeepRealmChat>> {
		override fun test(it: RealmResults<PeepRealmChat>): Boolean {
			return it.isLoaded
		}
	}
	/**
	 * Passes only true values, so the scroll chain waits for visibility.
	 */
	private object BooleanIdentityPredicate: Predicate<Boolean> {
		override fun test(it: Boolean): Boolean {
			return it
		}

	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		roomId = arguments.getString(chatRoomIdKey)
		return NewFragmentPhotoChatRoomBinding.inflate(inflater, container, false).root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setUpChatList()
	}

	private fun setUpChatList() {
		// This is the view inflated in onCreateView, so this method must run after it, as
		// onViewCreated does.
		val recyclerView = view.findViewById(ViewIds.Id.recycler_view) as RecyclerView

		// Own messages use Content1 with chat_message_me, others' messages use Content2 with
		// chat_message_other, and the callback fills each bound holder.
		val binder = RxRecyclerBinder.createLinear(recyclerView, disposeBag)
		.mapItem(RxRecyclerBinder.Item(RxRecyclerBinder.ItemViewType.Content1, Peep.DataType.Chat), R.layout.chat_message_me)
		.mapItem(RxRecyclerBinder.Item(RxRecyclerBinder.ItemViewType.Content2, Peep.DataType.Chat), R.layout.chat_message_other)
		.mapItem(RxRecyclerBinder.Item(RxRecyclerBinder.ItemViewType.Footer, Peep.DataType.None), R.layout.chat_footer)
			.setCallback { it: RxRecyclerBinder.BoundHolder ->
			val binding = it.binding
			// The label is the chat id string set in the query map below; each label must map to a
			// chat with a sender, otherwise the !! on the sender id throws.
			val chat = chatsById.get(it.label)

			if (binding is ChatMessageMeBinding) {
				binding.setChat(chat)
				binding.user = peep.getUser(chat?.sender?.id!!)

				// A profile tap opens the mini profile only for a Normal share status; the else
				// branch clears the listener so a recycled holder does not keep a previous row's
				// handler.
				if (binding.user.status.get() == ShareStatus.Normal) {
					binding.profileImage.setOnClickListener {
						goToFragment(MiniProfileFragment.newInstance(chat.sender?.id!!), R.id.root)
					}
				}
				else {
					binding.profileImage.setOnClickListener(null)
				}
			}
			else if (binding is ChatMessageOtherBinding) {
				binding.chatMessage = chat
				binding.item = peep.getUser(chat?.sender?.id!!)

				if (binding.item.status.get() == ShareStatus.Normal) {
					binding.profileImage.setOnClickListener {
						goToFragment(MiniProfileFragment.newInstance(chat.sender?.id!!, true), R.id.root)
					}
				}
				else {
					binding.profileImage.setOnClickListener(null)
				}

			}
		}
		// The current user must already be loaded, or the !! throws.
		val myId = peep.me.get().value!!.userId

		PeepRealmQueryBuilder(peeper.realm).queryMessagesForRoom(roomId ?: "")
				.filter(LoadedResultsPredicate)
				.map { results ->
					this.chatIds.clear()

					// Each chat becomes a pair chosen by sender: with myId "u1", a chat sent by
					// "u1" gives (Content1, id), and any other sender gives (Content2, id).
					val items = results.map { chat ->
						this.chatsById.put(chat.id.toString(), chat)
						this.chatIds.add(chat.id.toString())

						if (myId == chat.sender?.id) Pair(RxRecyclerBinder.ItemViewType.Content1, chat.id.toString()) else Pair(RxRecyclerBinder.ItemViewType.Content2, chat.id.toString())
					}
					// Because distinctUntilChanged compares these lists with equals, an emission
					// whose pairs match the previous one does not reach the binder.
					items
				}
				.distinctUntilChanged()
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe { this.visibilitySubject.set(true) }
				.subscribe(binder.bind(false, true))
				.addTo(disposeBag)

		// Once the list is visible, scroll to the latest message after a delay
		this.visibilitySubject.asObservable()
				.filter(BooleanIdentityPredicate)
				.take(1)
				.delay(this.delayMillis, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.filter { isVisible }
				.subscribe { scrollToLatest() }
				.addTo(disposeBag)

		val androidActivity = this.activity
		// The detector reports to this fragment's OnGestureListener methods, so onFling below
		// receives its results.
		val gestureDetector = GestureDetector(androidActivity, this)

		// A fling is only allowed for touches that start while the list is at its top
		recyclerView.setOnTouchListener { v, event ->
			if (event.action == MotionEvent.ACTION_DOWN) {
				// The value is -1 when the layout manager is not linear or nothing is visible, so
				// an empty list also allows a fling; a touch starting at position 0 allows it, and
				// one at position 3 does not.
				val firstVisibleItem = (recyclerView.getLayoutManager() as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
				this.flingEnabled = firstVisibleItem <= 0
			}
			// The detector sees every event and calls onFling while handling the up event, which
			// is why the reset below runs after it.
			gestureDetector.onTouchEvent(event)
			// Clearing the flag on up makes each new gesture decide again from its own down event.
			if (event.action == MotionEvent.ACTION_UP) {
				this.flingEnabled = false
			}
			// Returning false leaves the event unconsumed, so the RecyclerView still scrolls
			// normally.
			false
		}
	}

	override fun onFling(event1: MotionEvent?, event2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
		// Example: a drag from (100,200) to (130,350) at velocityY 800 drifts 30 ≤ 50 horizontally
		// and moves 150 > 100 down at a speed above 500, so it is valid if flingEnabled is set; an
		// upward drag never qualifies.
		val validFling = event1 != null && event2 != null && event1.action != MotionEvent.ACTION_POINTER_DOWN && event2.action != MotionEvent.ACTION_POINTER_UP &&
				Math.abs(event1.x - event2.x) <= this.maxYDrift &&
				(event2.y - event1.y) > this.minFlingDistance &&
				Math.abs(velocityY) > this.minFlingVelocity &&
				this.flingEnabled

		if (validFling) {
			// Posts Down once and then disables the flag, so one gesture yields at most one event.
			bus.post(PhotoGestureState(SwipeDirection.Down))
			this.flingEnabled = false
		}

		return validFling
	}

	/**
	 * The remaining gesture callbacks take no action and report the event as not handled.
	 */
	override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
		return false
	}

	override fun onLongPress(e: MotionEvent?) {
	}

	override fun onShowPress(e: MotionEvent?) {
	}

	override fun onSingleTapUp(e: MotionEvent?): Boolean {
		return false
	}

	override fun onDown(e: MotionEvent?): Boolean {
		return false
	}

	/**
	 * Scroll to the most recently posted chat.
     */

	fun scrollToLatest(smooth: Boolean = false) {
		// Scroll to the newest message
		val recyclerView = view.findViewById(ViewIds.Id.recycler_view) as RecyclerView
		// The adapter must already be attached, or the !! throws.
		val itemCount = recyclerView.adapter!!.itemCount

		// An empty list is left as it is; otherwise the last index, itemCount - 1, is the target.
		if (itemCount != 0) {
			if (smooth) {
				// The smooth path animates through the items in between, while the other path
				// jumps straight to the target.
				recyclerView.smoothScrollToPosition(itemCount - 1)
			}
			else {
				(recyclerView.layoutManager!!).scrollToPosition(itemCount - 1)
			}
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
