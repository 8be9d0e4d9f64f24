/*
 * fromValue maps 1 to Following and null or any other integer to None.
 */
package co.alnoto.peeper.http.model

enum class FollowState(val intValue: Int) {
    None(0),

    Following(1);

    companion object {
        fun fromValue(integer: Int?): FollowState {
            return FollowState.values().firstOrNull { it.intValue == integer } ?: None
        }
    }
}
