/*
 * Keeps a client-side view of one SendBird open channel for a chat room and publishes each change
 * as a RoomChange on events. connect() logs the user in, looks up and enters the channel by URL,
 * and then starts loading participants, metadata and the first page of history. After that,
 * channel handlers registered at construction keep messages, participants, frozen state and
 * metadata current. The message list and participant set are shared between those loaders and the
 * live handlers. Handlers compare channel URLs with the entered channel, so callbacks that arrive
 * before entry, or for other channels, are ignored. Errors from connecting, looking up or entering
 * the channel, paging history or exiting end events through onError, while other failures are only
 * logged.
 */
package co.alnoto.peeper.manager

import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.ui2.ObservableValue2
import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdException
import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.OpenChannel
import com.sendbird.android.PreviousMessageListQuery
import com.sendbird.android.User
import com.sendbird.android.UserListQuery
import com.sendbird.android.UserMessage
import io.reactivex.subjects.PublishSubject

/**
 * userId is used to log in and is compared with the metadata owner in sendMessage; userName and
 * userProfileUrl are only written to the SendBird profile after each successful connect.
 */
class OpenChatManager(
        private val userId:UserId,
        private val userName:String,
        private val userProfileUrl:String) {

    /**
     * A PublishSubject replays nothing, so a subscriber sees only events emitted after it
     * subscribes. Once onError is sent, later onNext calls are dropped, so the manager stops
     * publishing after the first error it reports.
     */
    private val eventSubject = PublishSubject.create<RoomChange>()
    val events: io.reactivex.Observable<RoomChange>
        get() = eventSubject

    private val channelHandlerId = "OpenChattingChannelHandler"
    private val connectionHandlerId = "OpenChattingConnectionHandler"

    /**
     * Channel metadata keys. owner, image, lastMessage and accUniqueCount are read by both
     * fetchMetadata and the update handler; only lastMessage is written, by sendMessage.
     */
    private val metadataOwnerKey = "owner"
    private val imageKey = "image"
    private val imageThumbnailKey = "image_t"
    private val widthKey = "width"
    private val heightKey = "height"
    private val lastMessageKey = "lastMessage"
    private val accUniqueCountKey = "accUniqueCount"

    /**
     * Assigned only after enter succeeds in connect. While it is null, refreshParticipants,
     * sendMessage, exitChannel and loadPreviousMessages do nothing, and isSameChannel rejects
     * every handler callback.
     */
    var channel:OpenChannel?=null
    /**
     * Kept across calls so that each load continues backward from where the previous page ended,
     * rather than starting again at the newest message.
     */
    private var messageListQuery: PreviousMessageListQuery? = null
    /**
     * Replaced whenever metadata, initial or updated, carries accUniqueCount; no event is emitted
     * when it changes.
     */
    var uniqueCount = 0

    /**
     * Held oldest first: history pages are inserted at the front, and live or sent messages are
     * appended at the end. Every DidChangeMessages carries this same mutable list, so subscribers
     * see later additions through the reference they already hold.
     */
    private val messages = mutableListOf<ChattingMessageInfo>()
    /**
     * Because this is a set, duplicate enter events for one user count once, and removing an
     * unknown id changes nothing.
     */
    private val participantIds = mutableSetOf<String>()
    /**
     * Set to participantIds.size just before each matching DidChangeParticipantsCount event.
     */
    val participantCount = ObservableValue2(0)
    /**
     * This is set by fetchMetadata and by owner changes that arrive through the update handler.
     */
    private var ownerId = UserId("")

    /**
     * History page size that connect uses for the first load after entering.
     */
    private val pageSize = 50

    init {
        registerHandlers()
    }

    /**
     * A failure is only logged. Success emits nothing.
     */
    private fun updateUserInfo(name: String, url: String) {
        SendBird.updateCurrentUserInfo(name, url, object: SendBird.UserInfoUpdateHandler {
            override fun onUpdated(e: SendBirdException?) {
                e?.let {
                    Logger.error(FeatureFlag.SendBirdManager,"updateUserInfo error : (${e.code}) : ${e.message} ")
                }
            }
        })
    }

    /**
     * Each call starts a complete reload from the first page with a fresh accumulator; it does
     * nothing until a channel has been entered.
     */
    private fun refreshParticipants() {
        val query = channel?.createParticipantListQuery() ?: return
        loadParticipantPage(query, mutableSetOf())
    }

    /**
     * Requests one page per call and recurses while hasNext() is true, collecting ids into
     * collected. participantIds is replaced and one count event is emitted only after the last
     * page, so subscribers never see a partial count. Example: pages of 50 and 12 distinct ids
     * give a single DidChangeParticipantsCount(62). An error on any page abandons the reload and
     * leaves the previous set untouched.
     */
    private fun loadParticipantPage(query: UserListQuery, collected: MutableSet<String>) {
        query.next(object: UserListQuery.UserListQueryResultHandler {
            override fun onResult(participantsList: List<User>?, e: SendBirdException?) {
                e?.let {
                    Logger.error(FeatureFlag.SendBirdManager,"checkParticipantsList error : (${e.code}) : ${e.message} ")
                    return
                }

                // A null list without an error ends the reload quietly and emits nothing.
                participantsList?.let {
                    collected.addAll(participantsList.map { it.userId })
                    if (query.hasNext()) {
                        loadParticipantPage(query, collected)
                        return
                    }
                    participantIds.clear()
                    participantIds.addAll(collected)
                    participantCount.set(participantIds.size)
                    eventSubject.onNext(RoomChange.DidChangeParticipantsCount(participantIds.size))
                }
            }
        })
    }

    private fun registerHandlers() {

        SendBird.setAutoBackgroundDetection(true)

        // Reconnect callbacks are only logged; no participant, metadata or history reload follows
        // a reconnect.
        SendBird.addConnectionHandler(connectionHandlerId, object : SendBird.ConnectionHandler {

            override fun onReconnectStarted() {
                Logger.debug(FeatureFlag.SendBirdManager,"onReconnectStarted")
            }

            override fun onReconnectSucceeded() {
                Logger.debug(FeatureFlag.SendBirdManager,"onReconnectSucceeded")
            }

            override fun onReconnectFailed() {
                Logger.error(FeatureFlag.SendBirdManager,"onReconnectFailed")
            }
        })

        SendBird.addChannelHandler(channelHandlerId,object: SendBird.ChannelHandler() {
            override fun onMessageReceived(baseChannel: BaseChannel?, receivedMessage: BaseMessage?) {
                // Live messages are appended at the end, after any loaded history.
                if (isSameChannel(channel, baseChannel) && receivedMessage != null) {
                    messages.add(OpenChattingMessage(receivedMessage))
                    eventSubject.onNext(RoomChange.DidChangeMessages(messages))
                }
            }

            override fun onUserExited(openChannel: OpenChannel?, user: User?) {
                super.onUserExited(openChannel, user)
                // The count is emitted even when the user was not in the set, in which case the
                // value stays the same.
                if (isSameChannel(channel, openChannel) && user != null) {
                    participantIds.remove(user.userId)
                    participantCount.set(participantIds.size)
                    eventSubject.onNext(RoomChange.DidChangeParticipantsCount(participantIds.size))
                }
            }

            override fun onChannelFrozen(openChannel: OpenChannel?) {
                super.onChannelFrozen(openChannel)
                if (isSameChannel(channel, openChannel)) {
                    // Both freeze callbacks emit the channel's current isFrozen value rather than
                    // a fixed true or false.
                    eventSubject.onNext(RoomChange.DidChangeFrozen(openChannel?.isFrozen()?:false))
                }
            }

            override fun onChannelUnfrozen(openChannel: OpenChannel?) {
                super.onChannelUnfrozen(openChannel)
                if (isSameChannel(channel, openChannel)) {
                    eventSubject.onNext(RoomChange.DidChangeFrozen(openChannel?.isFrozen()?:false))
                }
            }

            override fun onUserEntered(openChannel: OpenChannel?, user: User?) {
                super.onUserEntered(openChannel, user)
                if(isSameChannel(channel, openChannel) && user != null){
                    val id = user.userId
                    participantIds.add(id)
                    participantCount.set(participantIds.size)
                    eventSubject.onNext(RoomChange.DidChangeParticipantsCount(participantIds.size))
                }
            }

            override fun onMetaDataUpdated(channel: BaseChannel?, updatedMetaData: Map<String, String>?) {
                super.onMetaDataUpdated(channel, updatedMetaData)
                Logger.debug(FeatureFlag.SendBirdManager,"MetaData Updated")
                // The parameter named channel shadows the property, so the entered channel is read
                // through this@OpenChatManager.
                if (!isSameChannel(this@OpenChatManager.channel, channel)) return
                updatedMetaData?.let {
                    val updateOwnerId = updatedMetaData[metadataOwnerKey]
                    val updatedImageUrl = updatedMetaData[imageKey]
                    val updatedLastMessage = updatedMetaData[lastMessageKey]
                    // Only keys present in the update are applied. An update without owner keeps
                    // the current ownerId, whereas fetchMetadata resets it.
                    updatedMetaData[accUniqueCountKey]?.let {
                        uniqueCount = it.toInt()
                    }

                    Logger.debug(FeatureFlag.SendBirdManager,"MetaData Updated : [owner:$updateOwnerId]\n[image:$updatedImageUrl]\n[lastMessage:$updatedLastMessage]")

                    updateOwnerId?.let {
                        ownerId = UserId(it)
                        eventSubject.onNext(RoomChange.DidChangeOwner(UserId(it)))
                    }
                    updatedImageUrl?.let {
                        eventSubject.onNext(RoomChange.DidChangeBackgroundImage(it))
                    }
                    updatedLastMessage?.let {
                        eventSubject.onNext(RoomChange.DidChangeLastMessage(ChatMessage(it)))
                    }
                }
            }
        })
    }

    /**
     * Channels match by URL alone. A null on either side counts as no match, which is what keeps
     * every handler inactive before entry.
     */
    private fun isSameChannel(left : OpenChannel?, right : BaseChannel?) : Boolean {
        if(left != null && right != null){
            return left.url == right.url
        }
        return false
    }

    /**
     * Performs the initial read of the channel metadata. Like the update handler, it also sets
     * ownerId, which sendMessage later checks.
     */
    private fun fetchMetadata(channel: BaseChannel?) {
        // A null channel makes this a no-op.
        channel?.let {
            channel.getAllMetaData(object: BaseChannel.MetaDataHandler {
                override fun onResult(metadata: Map<String, String>?, e: SendBirdException?) {
                    if (e != null) {    // Error.
                        Logger.error(FeatureFlag.SendBirdManager,"getMetadata error : (${e.code}) : ${e.message} ")
                        return
                    }

                    metadata?.let {
                        val updateOwnerId = metadata[metadataOwnerKey]
                        val updatedImageUrl = metadata[imageKey]
                        val updatedLastMessage = metadata[lastMessageKey]
                        metadata[accUniqueCountKey]?.let {
                            uniqueCount = it.toInt()
                        }
                        // Set before any event is emitted. It is reset to an empty id when the
                        // owner key is absent, so an owner from an earlier read does not survive.
                        ownerId = UserId(updateOwnerId.orEmpty())

                        Logger.debug(FeatureFlag.SendBirdManager,"MetaData Initial Get : [owner:$updateOwnerId]\n[image:$updatedImageUrl]\n[lastMessage:$updatedLastMessage]")

                        updateOwnerId?.let {
                            eventSubject.onNext(RoomChange.DidChangeOwner(UserId(it)))
                        }
                        updatedImageUrl?.let {
                            eventSubject.onNext(RoomChange.DidChangeBackgroundImage(it))
                        }
                        updatedLastMessage?.let {
                            eventSubject.onNext(RoomChange.DidChangeLastMessage(ChatMessage(it)))
                        }
                    }
                }
            })
        }
    }

    /**
     * The steps run in order: connect the user, start the profile update without waiting for it,
     * enter the channel, then load state. A failure at connect or either enter step goes to
     * subscribers.
     */
    fun connect(channelUrl: String){
        SendBird.connect(userId.id, object: SendBird.ConnectHandler {
            override fun onConnected(user: User?, e: SendBirdException?) {
                if (e == null) {
                    Logger.debug(FeatureFlag.SendBirdManager,"Connect - UserInfo\nName : ${user?.nickname}\nUserID : ${user?.userId}\nProfile Url : ${user?.profileUrl}")

                    // update user info
                    updateUserInfo(userName, userProfileUrl)

                    // enter channel
                    OpenChannel.getChannel(channelUrl, object: OpenChannel.OpenChannelGetHandler {
                        override fun onResult(openChannel: OpenChannel?, e: SendBirdException?) {
                            if (e != null) {
                                eventSubject.onError(e)
                                Logger.error(FeatureFlag.SendBirdManager,"enterChannel error : (${e.code}) : ${e.message} ")
                                return  // Error.
                            }

                            // A null channel without an error ends the flow with no event, so
                            // subscribers are never told.
                            openChannel?.let {
                                openChannel.enter(object : OpenChannel.OpenChannelEnterHandler {
                                    override fun onResult(e: SendBirdException?) {
                                        if (e != null) {    // Error.
                                            eventSubject.onError(e)
                                            Logger.error(FeatureFlag.SendBirdManager,"enterChannel error : (${e.code}) : ${e.message} ")
                                            return
                                        }

                                        // Assigning the channel here is what lets the handlers
                                        // start matching callbacks from it.
                                        channel = openChannel
                                        // Frozen state is emitted first. The three loads that
                                        // follow run independently, so their events can reach
                                        // subscribers in any order.
                                        eventSubject.onNext(RoomChange.DidChangeFrozen(openChannel.isFrozen()))

                                        // load participants / metadata / messages
                                        refreshParticipants()
                                        fetchMetadata(openChannel)
                                        loadPreviousMessages(pageSize)
                                    }
                                })
                            }
                        }
                    })
                } else {
                    eventSubject.onError(e)
                    Logger.error(FeatureFlag.SendBirdManager,"init error : (${e.code}) : ${e.message} ")
                }
            }
        })
    }

    /**
     * Idle is emitted whether exit succeeds or fails. On failure the error then ends events and no
     * disconnect happens; on success the SendBird connection is closed. channel keeps its value
     * either way.
     */
    fun exitChannel() {
        channel?.let {
            it.exit(object : OpenChannel.OpenChannelExitHandler {
                override fun onResult(e: SendBirdException?) {
                    if (e != null) {    // Error.
                        eventSubject.onNext(RoomChange.Idle)
                        eventSubject.onError(e)
                        Logger.error(FeatureFlag.SendBirdManager,"exitChannel error : (${e.code}) : ${e.message} ")
                        return
                    }

                    eventSubject.onNext(RoomChange.Idle)
                    clearConnectionHandler()
                }
            })
        }
    }

    /**
     * Closes the SendBird connection; the empty callback means callers get no signal when
     * disconnection completes.
     */
    fun clearConnectionHandler(){
        SendBird.disconnect(object : SendBird.DisconnectHandler {
            override fun onDisconnected() {}
        })
    }

    /**
     * The message joins the list only after SendBird confirms it, so a failed send leaves nothing
     * but a log entry.
     */
    fun sendMessage(message : ChatMessage){
        channel?.let { openChannel ->
            openChannel.sendUserMessage(message.text, object : BaseChannel.SendUserMessageHandler {
                override fun onSent(sentMessage: UserMessage?, e: SendBirdException?) {
                    e?.let {
                        Logger.error(FeatureFlag.SendBirdManager,"sendUserMessage error : (${e.code}) : ${e.message} ")
                        return
                    }

                    sentMessage?.let {
                        // Only the owner mirrors the sent text into lastMessage metadata, which
                        // the metadata update handler turns into DidChangeLastMessage. ownerId
                        // comes from metadata, so before fetchMetadata finishes, this check uses
                        // the initial empty id.
                        if(ownerId == userId){
                            val metadata = mutableMapOf<String, String>()
                            metadata[lastMessageKey] = it.message
                            openChannel.updateMetaData(metadata, object : BaseChannel.MetaDataHandler {
                                override fun onResult(metadata: Map<String, String>?, e: SendBirdException?) {
                                    if(e != null){
                                        Logger.error(FeatureFlag.SendBirdManager,"updateMetaData  error : (${e.code}) : ${e.message} ")
                                    }
                                }
                            })
                        }

                        // Appended whether or not the metadata update succeeds; that update runs
                        // asynchronously and its result is only logged.
                        messages.add(OpenChattingMessage(it))
                        eventSubject.onNext(RoomChange.DidChangeMessages(messages))
                    }
                }
            })
        }
    }

    /**
     * The query is created lazily on first use. When its hasMore() returns false, no request is made.
     */
    fun loadPreviousMessages(limit: Int) {
        channel?.let { openChannel ->
            if(messageListQuery == null) {
                messageListQuery = openChannel.createPreviousMessageListQuery()
            }

            messageListQuery?.let { query ->
                if (!query.hasMore()) return

                query.load(limit, false, object : PreviousMessageListQuery.MessageListQueryResult {
                    override fun onResult(list: MutableList<BaseMessage>?, e: SendBirdException?) {
                        e?.let {
                            // Unlike participant or metadata failures, a paging error ends events.
                            eventSubject.onError(e)
                            return  // Error.
                        }

                        list?.let {
                            // Each page goes in at index 0 as a block, keeping its own order,
                            // ahead of everything already held. Example: holding [C, D], a page
                            // [A, B] gives [A, B, C, D].
                            messages.addAll(
                                0,
                                it.map { messageInfo -> OpenChattingMessage(messageInfo) }
                            )
                            eventSubject.onNext(RoomChange.DidChangeMessages(messages))
                        }
                    }
                })
            }
        }
    }
}
