/*
 * Names each cursor-paged list and maps it both to its server endpoint and to the CursorIdList on
 * a Peep that stores it; CursorRequest reads all three.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.cache.CursorIdList

enum class CursorType(val queryType: String) {
    friends("friends"),
    friendRequests("friendRequests"),
    peepings("peepings"),
    noticeMe("me"),
    noticePeople("people");

    val baseCursorUrl: String
        get() = when (this) {

            // Three user lists share one endpoint and two notification lists share another; the
            // type query parameter tells them apart.
            peepings, friends, friendRequests -> "/api/peep/users"
            noticeMe, noticePeople -> "/api/peep/notification"
        }

    fun getCursorArray(peep: Peep): CursorIdList = when (this) {
        friends -> peep.friendList
        friendRequests -> peep.friendRequestList
        peepings -> peep.peepingList
        noticeMe -> peep.noticeMeList
        noticePeople -> peep.noticePeopleList
    }

    val type: String
        get() = queryType

}
