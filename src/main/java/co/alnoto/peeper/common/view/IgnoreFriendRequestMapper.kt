/*
 * Maps any emitted value to the ignoreFriend request type, ignoring the input.
 */
package co.alnoto.peeper.common.view

import co.alnoto.peeper.model.server.UserActionRequest
import io.reactivex.functions.Function

object IgnoreFriendRequestMapper : Function<Any, UserActionRequest.RequestType> {
    override fun apply(t: Any): UserActionRequest.RequestType = t.toIgnoreFriendRequest()

    /**
     * The receiver is unused, so each event gives the same request type.
     */
    private fun Any.toIgnoreFriendRequest() = UserActionRequest.RequestType.ignoreFriend

}
