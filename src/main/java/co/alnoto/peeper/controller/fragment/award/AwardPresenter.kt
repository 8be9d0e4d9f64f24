/*
 * Turns award screen events into calls on an AwardActionListener. bind creates a fresh
 * PublishSubject and subscribes a handler holding the listener and EventSource; onEvent then
 * pushes each AwardDisplay into it and the handler dispatches by event type. bind must run before
 * onEvent, since until then events are dropped. The file also declares the card model, card list
 * and event types the award screen exchanges with the presenter.
 */
package co.alnoto.peeper.controller.fragment.award

import co.alnoto.peeper.model.UserId
import io.reactivex.functions.Consumer
import io.reactivex.Observable

class AwardPresenter : AwardEventSink {

    /**
     * Null until bind; each bind replaces it, so only the latest listener receives later events.
     */
    private var tapOut: io.reactivex.subjects.PublishSubject<AwardDisplay>? = null

    private class AwardEventHandler(
        private val listener: AwardActionListener,
        private val server: EventSource
    ) : Consumer<Any> {

        override fun accept(obj: Any) {
            // The cast holds because only onEvent, typed AwardDisplay, feeds the subject.
            dispatch(obj as AwardDisplay)
        }

        fun dispatch(abc: AwardDisplay) {
            // Any AwardDisplay that is not one of these three AwardEvent kinds falls through and
            // is ignored; AwardOpenEvent hands the bound EventSource to the listener rather than
            // data from the event.
            when (abc) {
                is AwardEvent.TappedClassifyEvent -> listener.onClassifyTapped(abc.type)
                is AwardEvent.AwardOpenEvent -> listener.onServer(server)
                is AwardEvent.ShowPhotoEvent -> listener.onUserTapped(abc.userId)
            }
        }

    }

    fun bind(server: EventSource, listener: AwardActionListener) {
        tapOut = io.reactivex.subjects.PublishSubject.create()

        // Events reach the handler synchronously, on the thread that calls onEvent.
        tapOut!!.subscribe(AwardEventHandler(listener, server))
    }

    override fun onEvent(event: AwardDisplay) {
        // Before bind tapOut is null and the event is dropped without error.
        tapOut?.onNext(event)
    }

    // Actions the presenter needs done

    interface AwardActionListener {
        fun onServer(server: EventSource)
        fun onClassifyTapped(type: ClassifyType)
        fun onUserTapped(userId: UserId)
    }

    /**
     * Values for AwardCardModel.cardType.
     */
    enum class VoteState {
        Voting, Voted, Donated
    }

    /**
     * Read-only view of one award card: five text slots, a button label, a classification and
     * artistUid.
     */
    interface AwardCardModel {
        val cardType: VoteState
        val text1: String
        val text2: String
        val text3: String
        val text4: String
        val text5: String
        val buttonText: String
        val classifyType: ClassifyType
        val artistUid: String
    }

    class AwardCardItem(
        override val cardType: VoteState,
        override val text1: String,
        override val text2: String,
        override val text3: String,
        override val text4: String,
        override val text5: String,
        override val buttonText: String,
        override val classifyType: ClassifyType,
        override val artistUid: String
    ) : AwardCardModel {
        /**
         * Value equality over all nine fields; enum fields compare by identity, which for enums
         * matches equals.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is AwardCardItem) return false

            if (cardType !== o.cardType) return false
            if (text1 != o.text1) return false
            if (text2 != o.text2) return false
            if (text3 != o.text3) return false
            if (text4 != o.text4) return false
            if (text5 != o.text5) return false
            if (buttonText != o.buttonText) return false
            if (classifyType !== o.classifyType) return false
            return artistUid == o.artistUid
        }

        /**
         * Combines the same nine fields as equals, so equal cards hash alike.
         */
        override fun hashCode(): Int {
            var result = cardType.hashCode()
            result = 31 * result + text1.hashCode()
            result = 31 * result + text2.hashCode()
            result = 31 * result + text3.hashCode()
            result = 31 * result + text4.hashCode()
            result = 31 * result + text5.hashCode()
            result = 31 * result + buttonText.hashCode()
            result = 31 * result + classifyType.hashCode()
            result = 31 * result + artistUid.hashCode()
            return result
        }

        override fun toString(): String {
            return "AwardCard(" +
                    "cardType=$cardType, " +
                    "text1=$text1, " +
                    "text2=$text2, " +
                    "text3=$text3, " +
                    "text4=$text4, " +
                    "text5=$text5, " +
                    "buttonText=$buttonText, " +
                    "classifyType=$classifyType, " +
                    "artistUid=$artistUid" +
                    ")"
        }
    }

    /**
     * Supplies the stream of card lists; the handler passes it to onServer when an AwardOpenEvent
     * arrives.
     */
    interface EventSource {
        val events: Observable<AwardCardList>
    }

    interface AwardCardList {
        fun getCards(): List<AwardCardModel>
    }

    sealed class AwardEvent : AwardDisplay {
        object AwardOpenEvent : AwardEvent()

        /**
         * tabType takes part in equals and hashCode but is private, so handlers can read only
         * type.
         */
        class TappedClassifyEvent(val type: ClassifyType, private val tabType: AwardTab) :
                AwardEvent() {
            override fun equals(o: Any?): Boolean {
                if (this === o) return true
                if (o !is TappedClassifyEvent) return false

                if (type != o.type) return false
                return tabType == o.tabType
            }

            override fun hashCode(): Int {
                var result = type.hashCode()
                result = 31 * result + tabType.hashCode()
                return result
            }

            override fun toString(): String {
                return "TappedClassify(" +
                        "type=$type, " +
                        "tabType=$tabType" +
                        ")"
            }


        }

        /**
         * Equality and hashing depend only on userId.
         */
        class ShowPhotoEvent(val userId: UserId) : AwardEvent() {
            override fun equals(o: Any?): Boolean {
                if (this === o) return true
                if (o !is ShowPhotoEvent) return false

                return userId == o.userId
            }

            override fun hashCode(): Int {
                return userId.hashCode()
            }

            override fun toString(): String {
                return "ShowPhotoEvent(userId=$userId)"
            }


        }
    }
}
