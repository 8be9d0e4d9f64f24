package co.alnoto.peeper.controller.share.photo

import io.reactivex.functions.Function

// Maps a count to whether it is positive
object PositiveCountFilter : Function<Int, Boolean> {
    /**
     * Zero or a negative count gives false, and 1 or more gives true.
     */
    override fun apply(t: Int): Boolean {
        return t > 0
    }
}
