/*
 * Gives a pair of event image lists, a loading flag and a map of boolean flags keyed by string.
 */
package co.alnoto.peeper.controller.fragment.chargefeeds

import co.alnoto.peeper.model.server.JsonEventPackageImage

import java.util.ArrayList
import java.util.HashMap

interface ImageStore
{
  fun getImagePair(): Pair<ArrayList<JsonEventPackageImage>, ArrayList<JsonEventPackageImage>>
  fun isLoading(): Boolean
  fun getFlags(): HashMap<String, Boolean>
}
