/*
 * Adds up readCount for the given image ids. It skips ids with no cached image and images that
 * have an originalImageId, and an empty list sums to 0.
 */
package co.alnoto.peeper.controller.gallery2

import co.alnoto.peeper.actionbarlist.PeepListItem

object ViewCountSum {
  fun sumReadCounts(ids: List<String>): Int {
    return ids.fold(0) { acc, id ->
      val image = PeepListItem.peep.getImageOrNull(id) ?: return@fold acc
      val originId = image.originalImageId

      // オリジナルがあるものは除外
      if (originId != null) return@fold acc

      acc + image.readCount.get()
    }
  }
}
