package co.alnoto.peeper.controller.fragment.chargefeeds

import co.alnoto.peeper.model.server.JsonEventPackageImage

import java.util.ArrayList
import java.util.HashMap

/**
 * Holds two lists of event images, a loading flag and boolean flags keyed by string.
 */
internal interface ImageStore
{
  val imagePairs: Pair<ArrayList<JsonEventPackageImage>, ArrayList<JsonEventPackageImage>>
  val isLoading: Boolean
  val flags: HashMap<String, Boolean>
}
