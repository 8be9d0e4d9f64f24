package co.alnoto.peeper.common.view

/**
 * 리스트 타입 (소셜 리스트, 공지사항 리스트)
 */
enum class ListType {
    /**
     * Unknown comes first, so it has ordinal 0. Reordering the constants changes every ordinal.
     */
    Unknown, SocialList, NoticeList
}
