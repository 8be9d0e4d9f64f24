package co.alnoto.peeper.model

/**
 * The kind of a notice, as the server sends it in a notice's `noticeType` and a push's `t`.
 */
enum class NoticeType(val intValue: Int) {
    Invalid(-1),
    RequestFriend(1),
    ConfirmedFriend(2),
    SomeonePeeping(3),
    SelectiveShareGallery(4),
    FriendShareGallery(5),
    OpenShareGallery(6),
    ReshownPublic(7),
    ReshownSelective(8),
    ReshownFriends(9),
    Reshowed(10),
    ReshowedSomeone(11),
    Commented(12),
    Poked(13),
    Sponsor(14),
    GALLERY_EMPTY(15),
    REWARD_RESHOW_RECEIVED(16);

    companion object {
        /**
         * Any unknown value yields Invalid; this never throws.
         */
        fun from(value: Int): NoticeType {
            return values().firstOrNull { it.intValue == value } ?: Invalid
        }
    }
}
