/*
 * Maps integer codes 0 to 3 to friend states; fromValue returns None for null or unmatched codes,
 * e.g. 7.
 */
package co.alnoto.peeper.http.model

/**
 * Friend State
 */
enum class FriendState(val intValue: Int) {
    None(0),

    Requesting(1),

    Requested(2),

    Accepted(3);

    companion object {

        fun fromValue(integer: Int?): FriendState {
            return FriendState.values().firstOrNull { it.intValue == integer } ?: None
        }
    }
}
