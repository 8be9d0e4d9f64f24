/*
 * Maps each deserialized JSON type to the view model that wraps it, passing the Peeper along.
 * Types are matched in the order of the when branches. An unrecognized type is logged and raises
 * RuntimeException, so callers such as PeepObjectCache may pass only the seven listed types.
 */
package co.alnoto.peeper.model.cache

import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.http.model.SharedImage
import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.http.model.User
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.server.model.JsonChat
import co.alnoto.peeper.model.server.model.JsonChatRoom
import co.alnoto.peeper.model.server.model.JsonNotice
import co.alnoto.peeper.model.server.model.JsonNotificationSetting
import co.alnoto.peeper.model.server.model.JsonOpenChatRoom
import co.alnoto.peeper.model.server.model.NotificationSetting
import co.alnoto.peeper.model.server.model.OpenChatRoom
import co.alnoto.peeper.model.server.model.PeepChat
import co.alnoto.peeper.model.server.model.PeepChatRoom
import co.alnoto.peeper.model.server.model.PeepNotice

/**
 * Singleton that creates the appropriate UI models from deserialized json data.
 */
object PeepObjectFactory {
    fun create (obj: Identifiable, peeper: Peeper): PeepModel<Identifiable> {
        // Each branch returns its model as PeepModel<Identifiable>, so one return type covers all
        // seven, even though each model takes its own JSON type.
        return when (obj) {
            is User ->
                UserViewModel(obj, peeper)
            is SharedImage ->
                SharedImageViewModel(obj, peeper) as PeepModel<Identifiable>
            is JsonNotificationSetting ->
                NotificationSetting(obj, peeper) as PeepModel<Identifiable>
            is JsonChatRoom ->
                PeepChatRoom(obj, peeper) as PeepModel<Identifiable>
            is JsonChat ->
                PeepChat(obj, peeper) as PeepModel<Identifiable>
            is JsonNotice ->
                PeepNotice(obj, peeper) as PeepModel<Identifiable>
            is JsonOpenChatRoom ->
                OpenChatRoom(obj, peeper) as PeepModel<Identifiable>
            else -> {
                // The unmatched object is logged under the shared tag before throwing.
                Logger.error(CacheUtils.TAG, "PeepObjectFactory.convertFrom()", obj)
                throw RuntimeException("PeepObjectFactory not implemented!")
            }
        }
    }
}
