/*
 * Holds one parsed push: type, sender uid, raw text and payload.
 */
package co.alnoto.peeper.core.message

import co.alnoto.peeper.model.NoticeType

class NotificationData(val sendFlag: Boolean, val notificationType: NoticeType, val uid: String?, val text: String?, val defaultNotiData: PushPayload)
