package co.alnoto.peeper.controller.share.photo

import co.alnoto.peeper.model.service.PeepAsset
import io.reactivex.functions.Function

import java.util.ArrayList

object AssetCountMapper : Function<ArrayList<PeepAsset>, Int> {
    /**
     * An empty selection maps to 0, which shows the zero-count text.
     */
    override fun apply(t: ArrayList<PeepAsset>): Int {
        return t.size
    }
}
