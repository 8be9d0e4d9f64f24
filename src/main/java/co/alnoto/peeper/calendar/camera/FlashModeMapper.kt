/*
 * Converts a flash mode to its Camera.Parameters string for Rx map.
 */
package co.alnoto.peeper.calendar.camera

import io.reactivex.functions.Function

object FlashModeMapper: Function<CameraHelper.FlashMode, String> {
  override fun apply(it: CameraHelper.FlashMode): String = toModeName(it)

  fun toModeName(flashMode: CameraHelper.FlashMode) = flashMode.mode
}
