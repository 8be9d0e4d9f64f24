/*
 * Shutter callback passed to takePicture; it does nothing when the shutter fires.
 */
package co.alnoto.peeper.calendar.camera

import android.hardware.Camera

object ShutterSilencer : Camera.ShutterCallback {
  override fun onShutter() {
    // no-op
  }
}
