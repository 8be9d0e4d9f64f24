/*
 * Builds a POST request that changes the current user's relation to one other user (follow,
 * friend, block, poke, view count) and then brings local state in line with the reply. The enum
 * picks the endpoint path, and params adds a body only for poke and followMulti. processResult
 * takes a snapshot of the target user's friend and follow states, lets the response apply itself
 * to peep, and compares the states before and after. From that comparison it updates the social
 * list, the own user's counters, the friend request list and the block status.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.http.model.BlockState
import co.alnoto.peeper.http.model.FollowState
import co.alnoto.peeper.http.model.FriendState
import co.alnoto.peeper.model.Peep
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * uid is the target user, and both url and uniqueToken read it. pokeType and pokeCnt are read only
 * for poke, and uids only for followMulti.
 */
class UserActionRequest(private val uid: String,
                        private val reqType: RequestType,
                        private val pokeType: PokeType? = null,
                        private val pokeCnt: Int?  = null,
                        private val uids:Array<String>? = null): PeepCommonRequest<CommonPeepResponse>() {
    /**
     * Gson serializes this as a body of the form {"pokeType": rawValue}.
     */
    class PokeParam(pokeType:PokeType): PeepBodyParam {
        @SerializedName("pokeType")
        val rawValue = pokeType.rawValue
    }

    /**
     * The token depends only on the target uid, so every action kind aimed at the same user shares
     * one token.
     */
    override val uniqueToken get() = "change_rel_$uid"
    enum class RequestType {
        follow,
        followMulti,
        unfollow,

        friend,
        unfriend,
        ignoreFriend,
        acceptFriend,

        block,
        unblock,
        poke,

        increaseTodayCount;

        /**
         * count only affects poke, where null becomes cnt=0. For example, poke for uid "a" with
         * count 3 gives "/api/peep/user/a/poke?cnt=3". acceptFriend reuses the friend path with
         * accepting=1 added.
         */
        fun getUrl(uid:String, count:Int?= null):String {
            return when (this) {
                follow -> "/api/peep/user/$uid/follow"
                followMulti -> "/api/peep/user/follow/multi"
                unfollow -> "/api/peep/user/$uid/unfollow"
                friend -> "/api/peep/user/$uid/friend"
                unfriend -> "/api/peep/user/$uid/unfriend"
                ignoreFriend -> "/api/peep/user/$uid/ignoreFriend"
                acceptFriend -> "/api/peep/user/$uid/friend?accepting=1"
                block -> "/api/peep/user/$uid/block"
                unblock -> "/api/peep/user/$uid/unblock"
                poke -> "/api/peep/user/$uid/poke?cnt=${count ?: 0}"
                increaseTodayCount -> "/api/peep/user/$uid/viewCount"
            }
        }
    }

    override val responseType: Type
        get() = object : TypeToken<APIResponse<CommonPeepResponse>>() {}.type
    override val method: HTTPMethod
        get() = HTTPMethod.post
    override val url: String
        get() = reqType.getUrl(uid, pokeCnt)
    override val params: Any?
        get() = when(reqType) {
            // Falls back to noSound when no poke type was given.
            RequestType.poke -> PokeParam(pokeType ?: PokeType.noSound)
            // If uids is null, the map holds a null value under "uids".
            RequestType.followMulti -> mapOf("uids" to uids)
            else -> null
        }

    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        // If the target user is not in peep.users, no local state is touched at all.
        peep.users.items()[uid]?.let { foundUser ->
            val defFriendState: Int? = foundUser.friend.get()
            val defFollowState: Int? = foundUser.follow.get()

            // The before and after comparison below depends on this call writing the server's new
            // states into foundUser.
            data.processResult(peep)

            var newFriendState = foundUser.friend.get()
            var newFollowState = foundUser.follow.get()

            // For block, both states count as None whatever the reply says, matching the reset
            // applied to foundUser further down.
            if (reqType == RequestType.block) {
                newFriendState = FriendState.None.intValue
                newFollowState = FollowState.None.intValue
            }

            val list = peep.socialList.userIds
            // The user stays in the social list while following or while the friend state is
            // anything other than None. Only when neither holds is the uid removed.
            if (newFollowState != FollowState.Following.intValue && newFriendState == FriendState.None.intValue) {
                list?.remove(uid)
            } else {
                if (list == null) {
                    peep.socialList.userIds = mutableListOf(uid)
                }
                else {
                    if (!list.contains(uid)) {
                        list.add(uid)
                        list.toList()
                    }
                }
            }
            // Replaces userIds with a mutable copy of the edited list. When list was null, the
            // branch above has already set a fresh list.
            list?.let { peep.socialList.userIds = it.toMutableList() }

            if (defFollowState != newFollowState)
                peep.me.get().value?.addPeepingCount(if (newFollowState == FollowState.Following.intValue) 1 else 0)

            // For friend and unfriend, the counters follow the state change. For example, a friend
            // state going from Accepted to something else lowers the friends count by one.
            when(reqType) {
                RequestType.friend, RequestType.unfriend -> {
                    if (defFollowState != newFollowState) {
                        if (newFollowState == FollowState.Following.intValue)
                            peep.me.get().value?.addPeepingCount(1)
                        else if (newFollowState == FollowState.None.intValue)
                            peep.me.get().value?.addPeepingCount(-1)
                    }
                    if (defFriendState != newFriendState) {
                        if (defFriendState == FriendState.Accepted.intValue) {
                            peep.me.get().value?.addFriendsCount(-1)
                        }
                        if (newFriendState == FriendState.Accepted.intValue) {
                            peep.me.get().value?.addFriendsCount(1)
                        }
                    }
                }

                RequestType.acceptFriend,
                RequestType.ignoreFriend -> {
                    peep.friendRequestList.removeId(uid)
                }

                // Block writes the reset states into the user object only after the list and
                // counter work above has read them.
                RequestType.block -> {
                    foundUser.blockStatus.set(BlockState.Blocked)
                    foundUser.friend.set(FriendState.None.intValue)
                    foundUser.follow.set(FollowState.None.intValue)
                }
                RequestType.unblock -> {
                    foundUser.blockStatus.set(BlockState.None)
                }
                else -> {}
            }
        }
    }
}
