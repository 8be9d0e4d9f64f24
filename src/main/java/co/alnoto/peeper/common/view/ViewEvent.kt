/*
 * Sealed set of view events sent through the event streams, so a when over ViewEvent can cover
 * every case without an else branch.
 */
package co.alnoto.peeper.common.view

import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.server.ModifyProfileRequest
import co.alnoto.peeper.model.server.NoticePopupStyle

sealed class ViewEvent
{
    data class TappedButtonEvent(val id: Int) : ViewEvent()

    // 타임존 변경 요청
    data class TimeZoneChangeEvent(val request: ModifyProfileRequest ) : ViewEvent()

    data class CacheTimeZoneEvent(val currentTimeZone: String) : ViewEvent()

    data class ReserveMemoriesEvent( val uid : UserId) : ViewEvent()
    data class ConfirmReserveMemoriesEvent( val uid : UserId) : ViewEvent()

    // Events with no data are singleton objects, so every emit shares one instance and they
    // compare equal by identity.
    object DismissEvent : ViewEvent()

    data class TappedEventTodayDisMissEvent( val popupId:NoticePopupStyle, val dismissDate : String) : ViewEvent()

    object BackEvent : ViewEvent()

    object RefreshEvent : ViewEvent()

    object ClickEvent : ViewEvent()
}
