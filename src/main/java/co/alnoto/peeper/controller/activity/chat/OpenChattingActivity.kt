/*
 * Runs an open chat room screen: it takes the channel URL and the owner id from the intent extras,
 * connects an OpenChatManager to that channel, and hosts a ChatListFragment for the message list.
 * Room events from the manager are applied to views on the main thread. Clicks and text input
 * become ChatPresenter events, and the presenter answers through the ChatView methods below. The
 * owner pings the server every 30 seconds while the screen lives, and a viewer sends a single
 * enter request. onDestroy releases the manager and the presenter and clears the shared
 * participant-count observable.
 */
package co.alnoto.peeper.controller.activity.chat

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.databinding.ActivityOpenChattingBinding
import co.alnoto.peeper.controller.activity.camera.CameraActivity
import co.alnoto.peeper.controller.fragment.camera.ChatMode as CameraChatMode
import co.alnoto.peeper.controller.fragment.chat.ChatListFragment
import co.alnoto.peeper.http.model.ImageBindings.loadFullPhoto
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.calendar.LogTag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.manager.ChatMessage
import co.alnoto.peeper.manager.OpenChatManager
import co.alnoto.peeper.manager.RoomChange
import co.alnoto.peeper.model.OpenChatId
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.server.OpenChattingFreezeRequest
import co.alnoto.peeper.model.server.OpenChattingPingRequest
import co.alnoto.peeper.model.server.OpenChattingViewerEnterRequest
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.ui2.MenuBuilder
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.addTo
import co.alnoto.peeper.formatCompactCount
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class OpenChattingActivity : PeepBaseActivity(), PositionListener, ChatPresenter.ChatView {

    /**
     * Extra names that callers use to build the launching intent; the setters are private, so
     * outside code can only read them.
     */
    companion object {
        var ownerIdKey = "OwnerId"
            private set

        var channelIdKey = "ChannelId"
            private set
    }

    /**
     * Missing extras or a missing key both give an empty string, and onCreate closes the screen in
     * that case.
     */
    private val channelUrl: String by lazy { intent?.extras?.getString(channelIdKey, "") ?: "" }
    private val ownerId: String by lazy { intent?.extras?.getString(ownerIdKey, "") ?: "" }
    /**
     * With the zero initial delay used below, the owner's first ping goes out at once and then
     * every 30 seconds.
     */
    private val pingIntervalSeconds: Long = 30
    /**
     * These lateinit fields are assigned only after the early returns in onCreate, so they may
     * still be unset when onDestroy runs.
     */
    private lateinit var binder: ActivityOpenChattingBinding
    private lateinit var sbMan: OpenChatManager
    private lateinit var openChattingLogic: ChatPresenter

    private lateinit var openChattingFragment: ChatListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When isRestarted is true, all setup is skipped and every lateinit field stays
        // unassigned.
        if (isRestarted) {
            return
        }

        if (channelUrl.isEmpty()) {
            finish()
            return
        }

        binder = DataBindingUtil.setContentView(this, R.layout.activity_open_chatting)

        // Stretches the window to the full width and height of the screen.
        window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT

        openChattingFragment = ChatListFragment.newInstance(this)

        loadFragment(openChattingFragment, false, R.id.open_chatting_container)

        binder.ownerLastMessage.movementMethod = ScrollingMovementMethod()

        // If the owner is not in the local database, a model with an empty id is bound instead, so
        // the layout always gets a model.
        val owner = peeper.db.getUserOrNull(ownerId) ?: UserViewModel.create("", peeper)
        binder.setModel(owner)

        // The `!!` throws if there is no current user, so this screen assumes someone is signed
        // in.
        val me = peep.me.get().value!!

        val userId = UserId(me.userId)
        val nickname: String = me.fullName.get()
        val imageThumbnail: String = me.imageThumbnail.get()!!

        sbMan = OpenChatManager(userId, nickname, imageThumbnail)
        sbMan.connect(channelUrl)

        // The event handler uses openChattingLogic, which is assigned only on the next line. This
        // order depends on events being delivered through the main-thread queue after onCreate
        // returns.
        observeChannelEvents()

        openChattingLogic = ChatPresenter()

        val owner2 = UserId(ownerId)
        val me2 = UserId(me.userId)
        val input = RxTextView.textChanges(binder.messageInput)
        // The presenter turns the owner id, the user id and the live text changes into view
        // models. Each model sets whether Send is enabled, and whether the owner's or the viewer's
        // close button is visible.
        openChattingLogic.bind(owner2, me2, input, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    binder.sendButton.isEnabled = model.enabledMessageSend
                    binder.closeButtonOwner.visibility = if (model.ownerCloseButtonVisible) View.VISIBLE else View.GONE
                    binder.closeButton.visibility = if (model.viewerCloseButtonVisible) View.VISIBLE else View.GONE
                }).addTo(disposables)

        RxView.clicks(binder.sendButton).subscribe {
            openChattingLogic.sendEvent(ChatPresenter.ChatEvent.SendMessageEvent)
        }.addTo(disposables)

        // A tap on either the background or the container toggles the mode, which comes back
        // through onModeChanged.
        Observable.merge(RxView.clicks(binder.backgroundView), RxView.clicks(binder.container)).subscribe {
            openChattingLogic.sendEvent(ChatPresenter.ChatEvent.ToggleModeEvent)
        }.addTo(disposables)

        // Both close buttons send the same event; the presenter tells owner and viewer apart from
        // the ids it was bound with.
        Observable.merge(RxView.clicks(binder.closeButton), RxView.clicks(binder.closeButtonOwner)).subscribe {
            openChattingLogic.sendEvent(ChatPresenter.ChatEvent.SendStateEvent)
        }.addTo(disposables)

        RxView.clicks(binder.changeBackgroundButton).subscribe(NoOpConsumer).addTo(disposables)

        // The option button only sends CloseButtonEvent; the menu itself is built in
        // onCloseButtonChanged.
        RxView.clicks(binder.optionButton).subscribe {
            openChattingLogic.sendEvent(ChatPresenter.ChatEvent.CloseButtonEvent)
        }.addTo(disposables)

        RxView.clicks(binder.endCloseButton).subscribe {
            finish()
        }.addTo(disposables)

        // The owner keeps the room alive with periodic pings; viewers just announce they entered.
        if (ownerId == me.uid) {
            // switchMap drops a ping that is still pending when the next tick arrives, so at most
            // one ping request is active at a time.
            Observable.interval(0, pingIntervalSeconds, TimeUnit.SECONDS)
                    .switchMap {
                        peeper.request(OpenChattingPingRequest(OpenChatId(channelUrl)))
                    }
                    .subscribe()
                    .addTo(disposables)
        } else {
            peeper.request(OpenChattingViewerEnterRequest(OpenChatId(channelUrl)))
        }

        // Shares the live participant count with the rest of the app; it is set back to null in
        // onDestroy.
        peep.openChatParticipantsObservable = sbMan.participantCount.asObservable()
    }

    private fun observeChannelEvents() {
        sbMan.events
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event ->
                    when (event) {
                        is RoomChange.DidChangeFrozen -> {
                            openChattingLogic.sendEvent(ChatPresenter.ChatEvent.FrozenChannelState(event.isFrozen))
                        }
                        is RoomChange.DidChangeParticipantsCount -> {
                            binder.participantsCount.text = formatCompactCount(event.count)
                        }
                        is RoomChange.DidChangeMessages -> {
                            openChattingFragment.setChatList(event.messages)
                        }
                        is RoomChange.DidChangeOwner -> {
                            // With no current user the id is empty, so the change-background
                            // button is shown only when the event's owner matches the signed-in
                            // user.
                            val ownerId = peeper.db.me.get().value?.uid ?: ""
                            val isOwner = event.ownerId == UserId(ownerId)
                            binder.changeBackgroundButton.visibility = if (isOwner) View.VISIBLE else View.GONE
                        }
                        is RoomChange.DidChangeBackgroundImage -> {
                            loadFullPhoto(binder.backgroundView, event.imageUrl)
                        }
                        is RoomChange.DidChangeLastMessage -> {
                            binder.ownerLastMessage.text = event.lastMessage.text
                        }
                        is RoomChange.Idle -> finish()
                    }
                }, ErrorLoggingConsumer)
                .addTo(disposables)
    }

    override fun onBackPressed() {
        // A null channel means the manager is not in a room, so the default back handling applies.
        // Otherwise the owner leaves at once and a viewer goes through the presenter.
        val channel = sbMan.channel

        if (channel != null) {
            if (ownerId == peep.me.get().value?.uid) {
                finish()
            } else {
                openChattingLogic.sendEvent(ChatPresenter.ChatEvent.SendStateEvent)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Guards against the early returns in onCreate, which leave these fields unassigned.
        if (::sbMan.isInitialized) {
            sbMan.clearConnectionHandler()
        }
        if (::openChattingLogic.isInitialized) {
            openChattingLogic.close()
        }
        peep.openChatParticipantsObservable = null
        super.onDestroy()
    }

    override fun onPosition(messageId: Int) {
        Logger.debug(LogTag.SendBirdManager, "loadPrevData")
        // Called when the list reaches a message position; the manager loads the messages before
        // that id.
        sbMan.loadPreviousMessages(messageId)
    }

    override fun clearFragmentStack() {
        // Asks the server to freeze this channel. The success handler is empty, so a success
        // changes nothing on screen.
        val request = OpenChattingFreezeRequest(OpenChatId(channelUrl))
        val handler = ResponseHandler.create(request)
                .setSuccessHandler { _: APIResponse<out PeepResponse> -> }
        peeper.request(request).subscribe(handler)
    }

    override fun resetInput() {
        // Opens the camera in photo-change mode for this channel, to pick a new background image.
        CameraActivity.startWithChannel(this, OpenChatId(channelUrl), CameraChatMode.OpenChattingChangePhoto)
    }

    override fun disableSend() {
        sbMan.clearConnectionHandler()
    }

    override fun onCloseButtonChanged(canClose: Boolean) {
        // When canClose is true the menu has two items, index 0 for Finish and index 1 for Change
        // Photo. Otherwise it has only index 0 for Exit.
        val menuItems = if (canClose) {
            arrayListOf(R.string.OpenChatting_Menu_Finish, R.string.OpenChatting_Menu_ChangePhoto)
        } else {
            arrayListOf(R.string.OpenChatting_Menu_Exit)
        }

        // Each call builds a new menu and adds one more subscription to disposables.
        MenuBuilder(this, binder.optionButton, menuItems)
                .observe()
                .subscribe { index ->
                    if (canClose) {
                        if (index == 0) {
                            // Index 0 sends SendStateEvent in both menus, so Finish and Exit take
                            // the same path through the presenter.
                            openChattingLogic.sendEvent(ChatPresenter.ChatEvent.SendStateEvent)
                        } else if (index == 1) {
                            openChattingLogic.sendEvent(ChatPresenter.ChatEvent.ResetEvent)
                        }
                    } else {
                        if (index == 0) {
                            openChattingLogic.sendEvent(ChatPresenter.ChatEvent.SendStateEvent)
                        }
                    }
                }
                .addTo(disposables)
    }

    override fun onMessageSent(message: ChatMessage) {
        sbMan.sendMessage(message)
        // Clearing the field also emits an empty value on the text-change stream bound to the
        // presenter.
        binder.messageInput.setText("")
    }

    override fun onModeChanged(style: ChatPresenter.ChatMode) {
        when (style) {
            ChatPresenter.ChatMode.FullPhoto -> {
                // INVISIBLE keeps the chat layout's space, so the screen does not reflow when it
                // is shown again in Chat mode.
                binder.layout.visibility = View.INVISIBLE
                binder.endView.visibility = View.GONE
                supportFragmentManager.beginTransaction().hide(openChattingFragment).commit()
            }

            ChatPresenter.ChatMode.Chat -> {
                binder.layout.visibility = View.VISIBLE
                binder.endView.visibility = View.GONE
                supportFragmentManager.beginTransaction().show(openChattingFragment).commit()
            }
        }
    }

    override fun updateButtons(showAllButtons: Boolean, showButtonsForOwner: Boolean) {
        // The end panel is shown only when showAllButtons is true; showButtonsForOwner then picks
        // the owner's or the viewer's text.
        if (showAllButtons) {
            binder.endView.visibility = View.VISIBLE
            if (showButtonsForOwner) {
                binder.endTextView.setText(R.string.OpenChatting_End_Owner)
            } else {
                binder.endTextView.setText(R.string.OpenChatting_End_Viewer)
            }
        } else {
            binder.endView.visibility = View.GONE
        }
    }

    /**
     * Used where a click subscription is needed but nothing should happen on a click.
     */
    private object NoOpConsumer : Consumer<Any> {
        override fun accept(it: Any) {
        }
    }

    private object ErrorLoggingConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            // Only errors that carry a message are logged; one whose message is null is dropped
            // without a log line.
            it.message?.let { Logger.error(it) }
        }
    }
}
