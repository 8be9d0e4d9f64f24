/*
 * Maps the list of selected uploadables to its size, for the selection count label and the next
 * button.
 */
package co.alnoto.peeper.controller.share.photo

import co.alnoto.peeper.model.upload.Uploadable
import io.reactivex.functions.Function

import java.util.ArrayList

object AssetCountMapper : Function<ArrayList<Uploadable>, Int> {
    override fun apply(t: ArrayList<Uploadable>): Int {
        return t.size
    }
}
