package co.alnoto.peeper.manager

import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.ui2.ObservableValue2
import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdException
import com.sendbird.android.c
import com.sendbird.android.d
import com.sendbird.android.j
import com.sendbird.android.k
import com.sendbird.android.m
import com.sendbird.android.o
import com.sendbird.android.p
import io.reactivex.subjects.PublishSubject

/**
 * Holds one chat channel's state for one user. Handlers are registered at construction, so
 * callbacks start arriving before connect. Changes reach callers only through events.
 */
class OpenChatManager(
        private val userId:UserId,
        private val userName:String,
        private val userProfileUrl:String) {

    /**
     * A PublishSubject replays nothing, so a subscriber added after connect misses the initial
     * frozen, owner and participant events.
     */
    private val eventSubject = PublishSubject.create<RoomChange>()
    val events: io.reactivex.Observable<RoomChange>
        get() = eventSubject

    /**
     * Both handler ids are fixed strings, so every instance of this class registers under the same
     * keys.
     */
    private val channelHandlerId = "OpenChattingChannelHandler"
    private val connectionHandlerId = "OpenChattingConnectionHandler"

    /**
     * lastMessageKey is written by sendMessage and read back by both metadata handlers, so each
     * side depends on the same string.
     */
    private val metadataOwnerKey = "owner"
    private val imageKey = "image"
    private val imageThumbnailKey = "image_t"
    private val widthKey = "width"
    private val heightKey = "height"
    private val lastMessageKey = "lastMessage"
    private val accUniqueCountKey = "accUniqueCount"

    /**
     * This is assigned only after entering succeeds in connect. Until then isSameChannel is false
     * and every channel callback is ignored.
     */
    var channel:j?=null
    /**
     * The query is created once and reused, so each loadPreviousMessages call continues from where
     * the last page ended.
     */
    private var messageListQuery: k? = null
    var uniqueCount = 0

    /**
     * Older pages are inserted at the front and received or sent messages are appended. Every
     * DidChangeMessages event carries this same mutable list, not a copy.
     */
    private val messages = mutableListOf<ChattingMessageInfo>()
    /**
     * A set, so a repeated join for the same id does not raise the count.
     */
    private val participantIds = mutableSetOf<String>()
    val participantCount = ObservableValue2(0)
    /**
     * This is set only by fetchMetadata. Owner changes that arrive through the update handler emit
     * DidChangeOwner but leave this value as it was.
     */
    private var ownerId = UserId("")

    /**
     * This is the size of the first page loaded after entering the channel.
     */
    private val pageSize = 50

    init {
        registerHandlers()
    }

    /**
     * A failure is sent to subscribers as an error and also logged. Success emits nothing.
     */
    private fun updateUserInfo(name: String, url: String) {
        SendBird.a(name, url, object: SendBird.i {
            override fun a(e: SendBirdException?) {
                e?.let {
                    eventSubject.onError(e)
                    Logger.e(FeatureFlag.SendBirdManager,"updateUserInfo error : (${e.a()}) : ${e.message} ")
                }
            }
        })
    }

    /**
     * Replaces the whole participant set with the fetched list. An error is only logged, and a
     * null list keeps the previous set.
     */
    private fun refreshParticipants() {
        channel?.j()?.a(object: o.b_2 {
            override fun a(participantsList: List<m>?, e: SendBirdException?) {
                e?.let {
                    Logger.e(FeatureFlag.SendBirdManager,"checkParticipantsList error : (${e.a()}) : ${e.message} ")
                    return
                }

                participantsList?.let {
                    // The set is cleared first, so ids missing from the new list do not linger.
                    participantIds.clear()
                    participantIds.addAll(participantsList.map { it.a() })
                    participantCount.set(participantIds.size)
                    eventSubject.onNext(RoomChange.DidChangeParticipantsCount(participantIds.size))
                }
            }
        })
    }

    private fun registerHandlers() {

        SendBird.a(true)

        SendBird.a(connectionHandlerId, object : SendBird.e {

            override fun a() {
                Logger.d(FeatureFlag.SendBirdManager,"onReconnectStarted")
            }

            override fun b() {
                Logger.d(FeatureFlag.SendBirdManager,"onReconnectSucceeded")
            }

            override fun c() {
                Logger.e(FeatureFlag.SendBirdManager,"onReconnectFailed")
            }
        })

        // Each callback below first checks isSameChannel, so events from any other channel are
        // dropped.
        SendBird.a(channelHandlerId,object: SendBird.c() {
            override fun a(baseChannel: c?, receivedMessage: d?) {
                if (isSameChannel(channel, baseChannel) && receivedMessage != null) {
                    messages.add(OpenChattingMessage(receivedMessage))
                    eventSubject.onNext(RoomChange.DidChangeMessages(messages))
                }
            }

            // Removing an id that is not in the set changes nothing, but the count event is still
            // emitted.
            override fun a(openChannel: j?, user: m?) {
                super.a(openChannel, user)
                if (isSameChannel(channel, openChannel) && user != null) {
                    participantIds.remove(user.a())
                    participantCount.set(participantIds.size)
                    eventSubject.onNext(RoomChange.DidChangeParticipantsCount(participantIds.size))
                }
            }

            override fun a(openChannel: j?) {
                super.a(openChannel)
                if (isSameChannel(channel, openChannel)) {
                    eventSubject.onNext(RoomChange.DidChangeFrozen(openChannel?.i()?:false))
                }
            }

            override fun b(openChannel: j?) {
                super.b(openChannel)
                if (isSameChannel(channel, openChannel)) {
                    eventSubject.onNext(RoomChange.DidChangeFrozen(openChannel?.i()?:false))
                }
            }

            override fun b(openChannel: j?, user: m?) {
                super.b(openChannel, user)
                if(isSameChannel(channel, openChannel) && user != null){
                    val id = user.a()
                    participantIds.add(id)
                    participantCount.set(participantIds.size)
                    eventSubject.onNext(RoomChange.DidChangeParticipantsCount(participantIds.size))
                }
            }

            // Only keys present in this update produce events. A partial update leaves the other
            // values untouched.
            override fun a(channel: c?, updatedMetaData: Map<String, String>?) {
                super.a(channel, updatedMetaData)
                Logger.d(FeatureFlag.SendBirdManager,"MetaData Updated")
                updatedMetaData?.let {
                    val updateOwnerId = updatedMetaData[metadataOwnerKey]
                    val updatedImageUrl = updatedMetaData[imageKey]
                    val updatedLastMessage = updatedMetaData[lastMessageKey]
                    updatedMetaData[accUniqueCountKey]?.let {
                        uniqueCount = it.toInt()
                    }

                    Logger.d(FeatureFlag.SendBirdManager,"MetaData Updated : [owner:$updateOwnerId]\n[image:$updatedImageUrl]\n[lastMessage:$updatedLastMessage]")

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

    /**
     * When either side is null the result is false, so nothing matches before a channel has been
     * stored.
     */
    private fun isSameChannel(left : j?, right : c?) : Boolean {
        if(left != null && right != null){
            return left.c() == right.c()
        }
        return false
    }

    /**
     * Performs the initial read of the channel metadata. Unlike the update handler, it also sets
     * ownerId, which sendMessage later checks.
     */
    private fun fetchMetadata(channel: c?) {
        channel?.let {
            channel.a(object: c.b_2 {
                override fun a(metadata: Map<String, String>?, e: SendBirdException?) {
                    if (e != null) {    // Error.
                        Logger.e(FeatureFlag.SendBirdManager,"getMetadata error : (${e.a()}) : ${e.message} ")
                        return
                    }

                    metadata?.let {
                        val updateOwnerId = metadata[metadataOwnerKey]
                        val updatedImageUrl = metadata[imageKey]
                        val updatedLastMessage = metadata[lastMessageKey]
                        metadata[accUniqueCountKey]?.let {
                            uniqueCount = it.toInt()
                        }
                        // When the owner key is absent, an empty id is stored rather than keeping
                        // the previous owner.
                        ownerId = UserId(updateOwnerId.orEmpty())

                        Logger.d(FeatureFlag.SendBirdManager,"MetaData Initial Get : [owner:$updateOwnerId]\n[image:$updatedImageUrl]\n[lastMessage:$updatedLastMessage]")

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
     * enter the channel, then load state. A failure at connect or the first enter step goes to
     * subscribers. A failure at the second step is only logged.
     */
    fun connect(channelUrl: String){
        SendBird.a(userId.id, object: SendBird.d {
            override fun a(user: m?, e: SendBirdException?) {
                if (e == null) {
                    Logger.d(FeatureFlag.SendBirdManager,"Connect - UserInfo\nName : ${user?.b()}\nUserID : ${user?.a()}\nProfile Url : ${user?.c()}")

                    // update user info
                    updateUserInfo(userName, userProfileUrl)

                    // enter channel
                    j.b(channelUrl, object: j.c {
                        override fun a(openChannel: j?, e: SendBirdException?) {
                            if (e != null) {
                                eventSubject.onError(e)
                                Logger.e(FeatureFlag.SendBirdManager,"enterChannel error : (${e.a()}) : ${e.message} ")
                                return  // Error.
                            }

                            openChannel?.let {
                                openChannel.a(object : j.a_2 {
                                    override fun a(e: SendBirdException?) {
                                        if (e != null) {    // Error.
                                            Logger.e(FeatureFlag.SendBirdManager,"enterChannel error : (${e.a()}) : ${e.message} ")
                                            return
                                        }

                                        // The channel must be assigned before refreshParticipants
                                        // and loadPreviousMessages run, because both read it and
                                        // do nothing while it is null.
                                        channel = openChannel
                                        eventSubject.onNext(RoomChange.DidChangeFrozen(openChannel.i()))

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
                    Logger.e(FeatureFlag.SendBirdManager,"init error : (${e.a()}) : ${e.message} ")
                }
            }
        })
    }

    /**
     * Does nothing if no channel was ever stored. On failure Idle is emitted before onError,
     * because a subject delivers nothing after onError.
     */
    fun exitChannel() {
        channel?.let {
            it.a(object : j.b_2 {
                override fun a(e: SendBirdException?) {
                    if (e != null) {    // Error.
                        eventSubject.onNext(RoomChange.Idle)
                        eventSubject.onError(e)
                        Logger.e(FeatureFlag.SendBirdManager,"exitChannel error : (${e.a()}) : ${e.message} ")
                        return
                    }

                    eventSubject.onNext(RoomChange.Idle)
                    clearConnectionHandler()
                }
            })
        }
    }

    private fun clearConnectionHandler(){
        SendBird.a(object : SendBird.f {
            override fun a() {}
        })
    }

    /**
     * Does nothing without a channel. The message is appended only after the send callback returns
     * it. On error nothing is appended.
     */
    fun sendMessage(message : ChatMessage){
        channel?.let { openChannel ->
            openChannel.a(message.text, object : c.c_2 {
                override fun a(sentMessage: p?, e: SendBirdException?) {
                    e?.let {
                        eventSubject.onError(e)
                        return
                    }

                    sentMessage?.let {
                        // Only the owner writes lastMessage. This write is not awaited, and its
                        // failure does not stop the local append below.
                        if(ownerId == userId){
                            val metadata = mutableMapOf<String, String>()
                            metadata[lastMessageKey] = it.a()
                            openChannel.a(metadata, object : c.b_2 {
                                override fun a(metadata: Map<String, String>?, e: SendBirdException?) {
                                    if(e != null){
                                        eventSubject.onError(e)
                                        Logger.e(FeatureFlag.SendBirdManager,"updateMetaData  error : (${e.a()}) : ${e.message} ")
                                    }
                                }
                            })
                        }

                        messages.add(OpenChattingMessage(it))
                        eventSubject.onNext(RoomChange.DidChangeMessages(messages))
                    }
                }
            })
        }
    }

    /**
     * The query is created lazily on first use. When its a() returns false, no request is made.
     */
    fun loadPreviousMessages(limit: Int) {
        channel?.let { openChannel ->
            if(messageListQuery == null) {
                messageListQuery = openChannel.e()
            }

            messageListQuery?.let { query ->
                if (!query.a()) return

                query.a(limit, false, object : k.a_2 {
                    override fun a(list: MutableList<d>?, e: SendBirdException?) {
                        e?.let {
                            eventSubject.onError(e)
                            return  // Error.
                        }

                        list?.let {
                            // Inserting at index 0 places the older page ahead of the messages
                            // already held.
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
