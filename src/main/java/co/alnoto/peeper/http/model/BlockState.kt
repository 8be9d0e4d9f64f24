/*
 * fromValue maps 1 to Blocked and null or any other integer to None.
 */
package co.alnoto.peeper.http.model

enum class BlockState(val intValue: Int) {
    None(0),

    Blocked(1);


    companion object {
        fun fromValue(integer: Int?): BlockState {
            return BlockState.values().firstOrNull { it.intValue == integer } ?: None
        }
    }
}
