/*
 * Maps a where code to a popup location; from falls back to Invalid, so from(5) gives Invalid.
 */
package co.alnoto.peeper.model.server.model

enum class NoticePopupShowType(val intValue: Int) {
    Invalid(-1),
    Home(1);

    companion object {

        fun from(value: Int): NoticePopupShowType {
            return values().firstOrNull { it.intValue == value } ?: Invalid
        }
    }
}
