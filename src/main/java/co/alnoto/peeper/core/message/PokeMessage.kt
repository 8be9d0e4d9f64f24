/*
 * Poke notification whose text is parsed into an empty PokePayload on construction.
 */
package co.alnoto.peeper.core.message

import co.alnoto.peeper.model.Peeper

class PokeMessage(peeper: Peeper, data: NotificationData) : PeepMessage(peeper, data) {
    private val payload4 : PokePayload = peeper.server.gson.fromJson(data.text, PokePayload::class.java)
    class PokePayload
}
