/*
 * Converts a JsonNoticeSnapshot into typed values once, at construction, without keeping the
 * source object.
 */
package co.alnoto.peeper.model.server.model

import co.alnoto.peeper.model.NoticePopupId

class NoticeSnapshot constructor(notice: JsonNoticeSnapshot) {

    val noticeId = NoticePopupId(notice.noticeId ?: "")
    /**
     * A null type becomes -1, which from maps to Invalid, the same result as any unknown code.
     */
    val type = NoticePopupType.from(notice.type ?: -1)
    val title = notice.title
    val desc = notice.desc
    val where: NoticePopupShowType = NoticePopupShowType.from(notice.where ?: -1)
}
