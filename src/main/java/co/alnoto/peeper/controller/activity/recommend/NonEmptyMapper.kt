/*
 * Maps a list of selected IDs to whether it holds any entries.
 */
package co.alnoto.peeper.controller.activity.recommend

import io.reactivex.functions.Function

internal object NonEmptyMapper : Function<ArrayList<String>, Boolean> {
    override fun apply(t: ArrayList<String>): Boolean {
        return t.isNotEmpty()
    }
}
