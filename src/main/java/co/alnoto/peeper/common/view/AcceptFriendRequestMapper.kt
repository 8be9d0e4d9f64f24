/*
 * Maps any emitted value to the acceptFriend request type, ignoring the input.
 */
package co.alnoto.peeper.common.view

import co.alnoto.peeper.model.server.UserActionRequest
import io.reactivex.functions.Function

object AcceptFriendRequestMapper : Function<Any, UserActionRequest.RequestType> {
    override fun apply(t: Any): UserActionRequest.RequestType = t.toAcceptFriendRequest()

    /**
     * The receiver is unused, so each event gives the same request type.
     */
    private fun Any.toAcceptFriendRequest() = UserActionRequest.RequestType.acceptFriend
}
