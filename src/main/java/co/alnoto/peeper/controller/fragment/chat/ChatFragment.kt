/*
 * Shows a chat room's messages as list cells, built from a Realm query for the room combined with
 * emoticon data and always ending in a footer cell. Each loaded result set is turned into system,
 * own or other-sender text or emoticon cells, and chatsById and messageIds are refreshed along the
 * way. Subscribing flips isLoaded, which onViewCreated waits on before jumping to the last row. A
 * touch listener arms flingEnabled when a touch starts at the top of the list, and onFling then
 * posts a downward PhotoGestureState once per gesture.
 */
package co.alnoto.peeper.controller.fragment.chat

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.ReloadableListFragment
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.controller.chat.cell.ChatFooterCell
import co.alnoto.peeper.controller.chat.cell.MyEmoticonCell
import co.alnoto.peeper.controller.chat.cell.RxChatMyTextCell
import co.alnoto.peeper.controller.chat.cell.RxChatOtherEmoticonCell
import co.alnoto.peeper.controller.chat.cell.RxChatOtherTextCell
import co.alnoto.peeper.controller.chat.cell.RxChatSystemMessageCell
import co.alnoto.peeper.controller.new2.SwipeDirection
import co.alnoto.peeper.controller.new2.event.PhotoGestureState
import co.alnoto.peeper.databinding.NewFragmentPhotoChatRoomBinding
import co.alnoto.peeper.model.ChatMessageType
import co.alnoto.peeper.model.PeepEmoticon
import co.alnoto.peeper.model.PeepRealmChat
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.ui2.ObservableValue2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The fragment is its own GestureDetector listener; only onScroll and onFling do any work.
 */
class ChatFragment: ReloadableListFragment(alwaysScroll = true), GestureDetector.OnGestureListener {

    /**
     * Set only from the arguments in onCreateView, and used as the room id for the message query.
     */
    var chatRoomId: String? = null
        private set

    /**
     * Filled in sourceObservable: chatsById keeps its entries across emissions, while messageIds
     * is cleared and refilled in query order each time.
     */
    val chatsById = HashMap<String, PeepRealmChat>()
    val messageIds = ArrayList<String>()
    /**
     * Set true when the cell stream is subscribed, not when the first list arrives.
     */
    val isLoaded = ObservableValue2(false)

    companion object {

        var chatRoomIdKey = "chatRoomId"
            private set

        // Stores the id under chatRoomIdKey, where onCreateView reads it back.
        fun newInstance(chatRoomId: String): ChatFragment {
        val fragment = ChatFragment()
        val args = Bundle()
        args.putString(chatRoomIdKey, chatRoomId)
        fragment.arguments = args
        return fragment
        }
    }

    override fun adapter(): CellAdapter {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.Id.recycler_view)
        return CellAdapter.create(recyclerView, disposeBag)
    }

    override fun sourceObservable(): Observable<List<PeepListItem>> {
        // The !! calls throw if there is no current user or it has no value; myUserId decides
        // which messages count as sent by this user.
        return peep.me.get()!!.value!!.userId.let { myUserId ->
            val query = PeepRealmQueryBuilder(peeper.realm).queryMessagesForRoom(chatRoomId ?: "")
            // Pairs each message result set with the latest emoticon data through PairFactory,
            // then drops result sets Realm has not finished loading.
            val combined = Observables.combineLatest(query,
                PeepEmoticon.inst.changes,
                PairFactory)
            val source1 = combined
                .filter { pair -> pair.first.isLoaded }

            val source2 = source1
                .map { pair ->
                    val chatList = pair.first
                    val emoticons = pair.second.value

                    messageIds.clear()

                    val list = ArrayList<PeepListItem>()
                    chatList.forEach {
                        val chat = it
                        chatsById[chat.id.toString()] = chat
                        messageIds.add(chat.id.toString())

                        // Null both when the text matches no emoticon and when no emoticon data is
                        // present yet.
                        val emoticon = emoticons?.getEmoticonInfo(chat.message)
                        // The system type wins over the sender check; otherwise the sender picks
                        // own or other and the emoticon picks emoticon or text, so my message
                        // matching an emoticon becomes MyEmoticonCell and another user's plain
                        // text becomes RxChatOtherTextCell.
                        list.add(
                            if (ChatMessageType.from(chat.type) == ChatMessageType.SYSTEM) {
                                RxChatSystemMessageCell(this, chat.id)
                            } else if (myUserId == chat.sender?.id) {
                                if (emoticon != null) {
                                    MyEmoticonCell(this, chat, emoticon)
                                } else {
                                    RxChatMyTextCell(this, chat)
                                }
                            } else if (emoticon != null) {
                                    RxChatOtherEmoticonCell(this, chat, emoticon)
                           } else {
                                 RxChatOtherTextCell(this, chat)
                            }
                        )
                    }

                    return@map list
                }

            // The footer always ends the list, so scrollToBottom lands on it.
            val source3 = source2
                .map(AppendFooterMapper)

            return source3
                .doOnSubscribe({ isLoaded.set(true) })
        }
    }

    /**
     * One style for each cell type sourceObservable can emit, footer included.
     */
    override fun cellStyles(): List<RxRecyclerCellStyle> {
        return listOf(
            RxChatMyTextCell.createCell(),
            MyEmoticonCell.createCell(),
            RxChatOtherTextCell.createCell(),
            RxChatOtherEmoticonCell.createCell(),
            ChatFooterCell.createCell(),
            RxChatSystemMessageCell.createCell()
        )
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws if the fragment was built without arguments; newInstance supplies them.
        chatRoomId = arguments!!.getString(chatRoomIdKey)

        val binding = NewFragmentPhotoChatRoomBinding.inflate(inflater, container, false)!!
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Jump to the last message once the list has loaded and is visible
        isLoaded.changes
            .filter(TruePredicate)
            .take(1)
            .delay(delayMillis, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { isVisible }
            .subscribe { scrollToBottom() }
            .addTo(disposeBag)

        val gestureDetector = GestureDetector(this@ChatFragment.activity, this@ChatFragment)
        // A downward fling only counts when the touch starts with the list at its top
        val swiper = View
            .OnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val manager = requireView().findViewById<RecyclerView>(ViewIds.Id.recycler_view)
                        .layoutManager
                    val linearLayoutManager = if (manager is LinearLayoutManager)
                        manager
                    else
                        null
                    // Without a LinearLayoutManager this falls back to -1, which still arms the
                    // fling.
                    val findFirstVisibleItemPosition = linearLayoutManager?.findFirstVisibleItemPosition() ?: -1
                    // Position 0 or less means the first row is showing: position 0 arms the
                    // fling, position 3 does not.
                    flingEnabled = findFirstVisibleItemPosition <= 0
                }

                // The detector sees ACTION_UP, where onFling fires, before the flag is cleared
                // below; reversing the two would drop every fling.
                gestureDetector.onTouchEvent(event)
                if (event.action == MotionEvent.ACTION_UP) {
                    flingEnabled = false
                }

                // Returning false leaves the event to the RecyclerView, so normal scrolling keeps
                // working.
                false
            }

        requireView().findViewById<RecyclerView>(ViewIds.Id.recycler_view)
            .setOnTouchListener(swiper)
    }

    override fun onDown(event: MotionEvent?): Boolean {
        return false
    }

    override fun onShowPress(event: MotionEvent?) {
    }

    override fun onSingleTapUp(event: MotionEvent?): Boolean {
        return false
    }

    override fun onScroll(event1: MotionEvent?, event2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        // Negative distanceY means the finger moved down since the last scroll event.
        if (distanceY < 0) {
            KeyboardUtils.hideKeyboard(this@ChatFragment)
        }

        return false
    }

    override fun onLongPress(event: MotionEvent?) {
    }

    /**
     * Armed on ACTION_DOWN by the touch listener and cleared on ACTION_UP or after a fling is
     * accepted.
     */
    var flingEnabled = false
    /**
     * Distances are in pixels and velocity in pixels per second, as GestureDetector reports them.
     */
    private val minFlingDistance = 200
    private val flingMaxOffset = 1500
    private val minFlingVelocity = 200
    private val delayMillis: Long = 100

    override fun onFling(event1: MotionEvent?, event2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        if (event1 == null || event2 == null ||
            event1.action == MotionEvent.ACTION_POINTER_DOWN ||
            event2.action == MotionEvent.ACTION_POINTER_UP
        ) {
            return false
        }

        if (Math.abs(event1.y - event2.y) > flingMaxOffset) {
            return false
        }

        // Positive only for downward travel: start y 100 and end y 350 give 250, which passes,
        // while end y 250 gives 150 and fails.
        val distance: Float = event2.y - event1.y
        if (distance <= minFlingDistance) {
            return false
        }

        // Speed counts in either direction; only the distance check requires downward movement.
        val velocity: Float = Math.abs(velocityY)
        if (velocity <= minFlingVelocity) {
            return false
        }

        if (!flingEnabled) {
            return false
        }

        // Disarming after posting limits each gesture to one event.
        bus.post(PhotoGestureState(SwipeDirection.Down))
        flingEnabled = false
        return true
    }

    /**
     * Targets the last adapter position, so 5 items scroll to position 4; a missing view or an
     * empty adapter does nothing.
     */
    fun scrollToBottom(smooth: Boolean = false) {
        val recycler = view?.findViewById<RecyclerView>(ViewIds.Id.recycler_view) ?: return
        val adapter = recycler?.adapter
        val count = adapter?.itemCount ?: 0
        if (count > 0) {
            if (smooth) {
                recycler.smoothScrollToPosition(count - 1)
            } else {
                recycler.layoutManager.scrollToPosition(count - 1)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
