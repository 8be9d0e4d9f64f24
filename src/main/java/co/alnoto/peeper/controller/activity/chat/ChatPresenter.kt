/*
 * Turns chat screen events into calls on a view by feeding them through one PublishSubject that
 * fans out into separate filtered Rx pipelines. bind must run first: it creates the subject, works
 * out from the two ids whether the current user owns the chat, and subscribes every pipeline.
 * sendEvent pushes events into the subject until close completes it and drops it. The Observable
 * that bind returns is built apart from the subject: it maps each value of the input text stream
 * to a ChatUiModel.
 */
package co.alnoto.peeper.controller.activity.chat

import co.alnoto.peeper.manager.ChatMessage
import co.alnoto.peeper.model.UserId
import com.jakewharton.rxbinding2.InitialValueObservable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject

/**
 * Holds one event subject at a time, which is null before bind and after close. Its helpers are
 * companion classes so that each operator step can be called and checked on its own.
 */
class ChatPresenter {
    companion object {
        // it needs to be calculated every change of our input
        internal class UiModelMapper(private val isOwner: Boolean) : Function<CharSequence, ChatUiModel> {
            /**
             * Input text "" gives (false, isOwner, !isOwner), and an owner typing "hi" gives
             * (true, true, false), so the two close button flags always differ.
             */
            override fun apply(text: CharSequence): ChatUiModel {

                return ChatUiModel(text.isNotEmpty(), isOwner, !isOwner)
            }
        }

        // show/hide close button
        internal object CloseButtonFilter : Predicate<ChatEvent> {
            /**
             * Only the event type is tested, and the visibility value that follows comes from
             * SameUserMapper, not from the event.
             */
            override fun test(event: ChatEvent): Boolean {
                return event is ChatEvent.CloseButtonEvent
            }
        }

        internal object SendStateFilter : Predicate<ChatEvent> {
            override fun test(event: ChatEvent): Boolean {
                return event is ChatEvent.SendStateEvent
            }
        }

        /**
         * The value it receives is the owner flag from OwnerFlagMapper, so an owner gets
         * clearFragmentStack and a viewer gets disableSend.
         */
        internal class SendEnabledConsumer(private val view: ChatView?,
                                           private val isOwner: Boolean,
                                           private val ownerId: UserId,
                                           private val meId: UserId,
                                           private val inputTextStream: InitialValueObservable<CharSequence>) : Consumer<Boolean> {
            override fun accept(enabled: Boolean) {
                onSendEnabled(enabled)
            }

            internal fun onSendEnabled(enabled: Boolean) {
                if (enabled) {
                    view?.clearFragmentStack()
                } else {
                    view?.disableSend()
                }
            }
        }

        internal class OwnerFlagMapper(private val view: ChatView?,
                                       private val isOwner: Boolean,
                                       private val ownerId: UserId,
                                       private val meId: UserId,
                                       private val inputTextStream: InitialValueObservable<CharSequence>) : Function<ChatEvent, Boolean> {
            override fun apply(t: ChatEvent): Boolean {
                return toOwnerFlag(t)
            }

            /**
             * The event is ignored, and the result is the isOwner value fixed at bind time.
             */
            internal fun toOwnerFlag(event: ChatEvent): Boolean {
                return isOwner
            }
        }

        internal class ModeChangeConsumer(private val view: ChatView?,
                                          private val isOwner: Boolean,
                                          private val ownerId: UserId,
                                          private val meId: UserId,
                                          private val inputTextStream: InitialValueObservable<CharSequence>) : Consumer<ChatMode> {
            override fun accept(mode: ChatMode) {
                notifyModeChanged(mode)
            }

            /**
             * Receives Chat once as soon as bind subscribes, because scan emits its seed first,
             * and then one mode for each toggle event.
             */
            internal fun notifyModeChanged(mode: ChatMode) {
                view?.onModeChanged(mode)
            }
        }

        internal class SameUserMapper(private val view: ChatView?,
                                      private val isOwner: Boolean,
                                      private val ownerId: UserId,
                                      private val meId: UserId,
                                      private val inputTextStream: InitialValueObservable<CharSequence>) : Function<ChatEvent, Boolean> {
            override fun apply(t: ChatEvent): Boolean {
                return isSameUser(t)
            }

            /**
             * Compares the ids given to the constructor and never looks at the event, so every
             * CloseButtonEvent gives the same answer as isOwner in bind.
             */
            internal fun isSameUser(event: ChatEvent): Boolean {
                return ownerId == meId
            }
        }

        internal class CloseButtonConsumer(private val view: ChatView?,
                                           private val isOwner: Boolean,
                                           private val ownerId: UserId,
                                           private val meId: UserId,
                                           private val inputTextStream: InitialValueObservable<CharSequence>) : Consumer<Boolean> {
            override fun accept(visible: Boolean) {
                onCloseButtonChanged(visible)
            }

            internal fun onCloseButtonChanged(visible: Boolean) {
                view?.onCloseButtonChanged(visible)
            }
        }

        internal object ResetFilter : Predicate<ChatEvent> {
            override fun test(event: ChatEvent): Boolean {
                return event is ChatEvent.ResetEvent
            }
        }

        /**
         * The event's content is not used, and any ResetEvent simply clears the view's input.
         */
        internal class ResetConsumer(private val view: ChatView?,
                                     private val isOwner: Boolean,
                                     private val ownerId: UserId,
                                     private val meId: UserId,
                                     private val inputTextStream: InitialValueObservable<CharSequence>) : Consumer<ChatEvent> {
            override fun accept(event: ChatEvent) {
                onReset(event)
            }

            internal fun onReset(event: ChatEvent) {
                view?.resetInput()
            }
        }

        internal object SendMessageFilter : Predicate<ChatEvent> {
            override fun test(event: ChatEvent): Boolean {
                return event is ChatEvent.SendMessageEvent
            }
        }

        /**
         * Drops the send event and keeps the text, so the pipeline carries the latest input at the
         * moment of sending, even when that text is empty.
         */
        internal class InputTextCombiner : BiFunction<ChatEvent, CharSequence, CharSequence> {
            override fun apply(t1: ChatEvent, t2: CharSequence): CharSequence {
                return t2
            }
        }

        internal class SendMessageConsumer(private val view: ChatView?,
                                           private val isOwner: Boolean,
                                           private val ownerId: UserId,
                                           private val meId: UserId,
                                           private val inputTextStream: InitialValueObservable<CharSequence>) : Consumer<CharSequence> {
            override fun accept(text: CharSequence) {
                sendMessage(text)
            }

            /**
             * Wraps the text as a String in a ChatMessage, and the view alone decides what sending
             * means.
             */
            internal fun sendMessage(text: CharSequence) {
                view?.onMessageSent(ChatMessage(text.toString()))
            }
        }

        internal object FrozenChannelFilter : Predicate<ChatEvent> {
            override fun test(event: ChatEvent): Boolean {
                return event is ChatEvent.FrozenChannelState
            }
        }

        internal object FrozenChannelMapper : Function<ChatEvent, ChatEvent.FrozenChannelState> {
            override fun apply(t: ChatEvent): ChatEvent.FrozenChannelState {
                return toFrozenChannel(t)
            }

            /**
             * This cast holds only because FrozenChannelFilter runs first in the chain, and any
             * other event type reaching it would throw ClassCastException.
             */
            internal fun toFrozenChannel(event: ChatEvent): ChatEvent.FrozenChannelState {
                return event as ChatEvent.FrozenChannelState
            }
        }

        internal class FrozenChannelConsumer(private val view: ChatView?,
                                             private val isOwner: Boolean,
                                             private val ownerId: UserId,
                                             private val meId: UserId,
                                             private val inputTextStream: InitialValueObservable<CharSequence>) : Consumer<ChatEvent.FrozenChannelState> {
            override fun accept(event: ChatEvent.FrozenChannelState) {
                onFrozenChannel(event)
            }

            /**
             * Passes the owner flag from bind with the frozen flag, so the view can pick its
             * buttons from both.
             */
            internal fun onFrozenChannel(event: ChatEvent.FrozenChannelState) {
                view?.updateButtons(event.isFrozenChannel, isOwner)
            }
        }

        internal object ToggleModeFilter : Predicate<ChatEvent> {
            override fun test(event: ChatEvent): Boolean {
                return event is ChatEvent.ToggleModeEvent
            }
        }

        internal object ModeToggle : BiFunction<ChatMode, ChatEvent, ChatMode> {
            override fun apply(t1: ChatMode, t2: ChatEvent): ChatMode {
                return toggleMode(t1, t2)
            }

            /**
             * The event is not read, and the result depends only on the current mode: Chat becomes
             * FullPhoto, and FullPhoto becomes Chat again.
             */
            internal fun toggleMode(t1: ChatMode, t2: ChatEvent) : ChatMode {
                return when (t1) {
                    ChatMode.Chat -> ChatMode.FullPhoto
                    else -> ChatMode.Chat
                }
            }
        }
    }

    /**
     * Null means no bind has run yet or close has already run, and sendEvent then drops events
     * without error.
     */
    private var events: PublishSubject<ChatEvent>? = null

    fun sendEvent(uiEvent: ChatEvent) {
        // A PublishSubject does not replay, so each event reaches only the pipelines already
        // subscribed when it is sent.
        events?.apply { onNext(uiEvent) }
    }

    fun close() {
        // Completing the subject ends every pipeline built in bind, and clearing the field makes
        // later sendEvent calls do nothing.
        events?.onComplete()
        events = null
    }

    fun bind(ownerId: UserId,
             meId: UserId,
             inputTextStream: InitialValueObservable<CharSequence>,
             view: ChatView?) : Observable<ChatUiModel> {
        // A new subject replaces the field on every call, so events only reach pipelines
        // subscribed by the latest bind.
        events = PublishSubject.create()
        // Computed once per bind, and every pipeline reuses it, as OwnerFlagMapper and
        // FrozenChannelConsumer do.
        val isOwner = ownerId == meId
        events?.apply {
            // The seed and accumulator trace as Chat at subscribe time, FullPhoto after the first
            // toggle and Chat after the second.
            filter(ToggleModeFilter)
                    .scan(ChatMode.Chat, ModeToggle)
                    .subscribe(ModeChangeConsumer(view, isOwner, ownerId, meId, inputTextStream))

            filter(SendStateFilter)
                    .map(OwnerFlagMapper(view, isOwner, ownerId, meId, inputTextStream))
                    .subscribe(SendEnabledConsumer(view, isOwner, ownerId, meId, inputTextStream))

            filter(CloseButtonFilter)
                    .map(SameUserMapper(view, isOwner, ownerId, meId, inputTextStream))
                    .subscribe(CloseButtonConsumer(view, isOwner, ownerId, meId, inputTextStream))

            filter(ResetFilter)
                    .subscribe(ResetConsumer(view, isOwner, ownerId, meId, inputTextStream))

            // withLatestFrom subscribes to inputTextStream here, and because an
            // InitialValueObservable emits its current value at once, a send that comes right
            // after bind already has text to pair with.
            val sendEvents = filter(SendMessageFilter)
                    .withLatestFrom(inputTextStream, InputTextCombiner())
            sendEvents.subscribe(SendMessageConsumer(view, isOwner, ownerId, meId, inputTextStream))

            filter(FrozenChannelFilter)
                    .map(FrozenChannelMapper)
                    .subscribe(FrozenChannelConsumer(view, isOwner, ownerId, meId, inputTextStream))
        }

        // Not subscribed here: each caller that subscribes gets a model for the current text first
        // and then one for each later text change.
        return inputTextStream.map(UiModelMapper(isOwner))
    }

    /**
     * Most cases are singleton objects because they carry no data, and only FrozenChannelState
     * holds a value, which FrozenChannelConsumer reads.
     */
    sealed class ChatEvent {
        object SendMessageEvent : ChatEvent()

        object ResetEvent : ChatEvent()

        data class FrozenChannelState(val isFrozenChannel: Boolean) : ChatEvent() {
            override fun toString() : String {
                return "FrozenChannel(isFrozenChannel=$isFrozenChannel)"
            }
        }

        object ToggleModeEvent : ChatEvent()

        object CloseButtonEvent : ChatEvent()

        object SendStateEvent : ChatEvent()
    }

    /**
     * ModeToggle moves between these two values, and every bind starts from Chat.
     */
    enum class ChatMode {
        FullPhoto,
        Chat
    }

    /**
     * Every call on this interface comes from a subscription set up in bind, and calls are skipped
     * when bind was given a null view.
     */
    interface ChatView {
        // it needs to be calculated depending on FrozenChannelState
        fun updateButtons(isFrozenChannel: Boolean, isOwner: Boolean)
        fun onMessageSent(chatMessage: ChatMessage)
        fun onCloseButtonChanged(visible: Boolean)
        fun resetInput()
        fun clearFragmentStack()
        fun disableSend()
        fun onModeChanged(mode: ChatMode)
    }

    /**
     * Built by UiModelMapper from the input text and the owner flag, and toString prints it with
     * its own labels.
     */
    data class ChatUiModel(var enabledMessageSend: Boolean,
                           var ownerCloseButtonVisible: Boolean,
                           var viewerCloseButtonVisible: Boolean) {
        override fun toString() : String {
            return "UIModel(isEnabledMessageSend=$enabledMessageSend, isOwnerCloseButtonVisible=$ownerCloseButtonVisible, isViewerCloseButtonVisible=$viewerCloseButtonVisible)"
        }
    }
}
