/*
 * Picks the flash button drawable for each flash mode. Auto and Off get their own icons, and
 * FlashModeUnset uses the on icon.
 */
package co.alnoto.peeper.controller.fragment.camera

import co.alnoto.peeper.R
import co.alnoto.peeper.calendar.camera.CameraHelper

import io.reactivex.functions.Function

internal object FlashModeIconMapper : Function<CameraHelper.FlashMode, Int> {
    override fun apply(it: CameraHelper.FlashMode): Int {

        return when (it) {
            CameraHelper.FlashMode.FlashModeAuto -> R.xml.camera_flash_auto_button
            CameraHelper.FlashMode.FlashModeOff -> R.xml.camera_flash_off_button
            CameraHelper.FlashMode.FlashModeUnset -> R.xml.camera_flash_on_button
        }
    }
}
