/*
 * Maps a popup type code to System or Custom; from falls back to Invalid for any other code, such
 * as 0.
 */
package co.alnoto.peeper.model.server.model

enum class NoticePopupType(val intValue: Int) {
    Invalid(-1),
    System(1),
    Custom(2);

    companion object {

        fun from(value: Int) : NoticePopupType {
            return values().firstOrNull { it.intValue == value } ?: Invalid
        }
    }
}
