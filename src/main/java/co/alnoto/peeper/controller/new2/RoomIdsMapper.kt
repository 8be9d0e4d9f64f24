/*
 * Maps a list of chat rooms to a new mutable list of their ids, index for index, with a null room
 * yielding a null id.
 */
package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.model.PeepRealmChatRoom

import io.reactivex.functions.Function

object RoomIdsMapper : Function<MutableList<PeepRealmChatRoom?>, MutableList<String?>> {
    override fun apply(t: MutableList<PeepRealmChatRoom?>): MutableList<String?> {
        return toRoomIds(t)
    }

    fun toRoomIds(it: MutableList<PeepRealmChatRoom?>): MutableList<String?> {
        return it.map { room -> room?.id }.toMutableList()
    }
}
