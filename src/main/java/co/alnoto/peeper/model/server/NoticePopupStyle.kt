/*
 * Maps a popup style string from the server onto an enum value.
 */
package co.alnoto.peeper.model.server

enum class NoticePopupStyle(val id: String) {
    Invalid("Invalid"),
    RESERVE_MEMORIES("RESERVE_MEMORIES"),
    RANK_PERIOD("RANK_PERIOD"),
    BILLBOARD_MONTHLY_AWARD("BILLBOARD_MONTHLY_AWARD");

    companion object {
        /**
         * Exact, case-sensitive match on id; null or unknown text gives Invalid, so "rank_period"
         * gives Invalid.
         */
        fun from(str: String?): NoticePopupStyle {
            return values().find { it.id == str }
                ?: Invalid
        }
    }
}
