/*
 * Finds and opens cameras by facing, computes the preview rotation for the current display, and
 * picks a picture size that matches a preview's aspect ratio. It also holds the flash mode
 * observable that CameraController reads and subscribes to. Its MediaStore queries return the
 * newest image's orientation and a file URI for that image's mini thumbnail, generating the
 * thumbnail once if it is missing.
 */
package co.alnoto.peeper.calendar.camera

import android.app.Activity
import android.hardware.Camera
import android.net.Uri
import android.provider.MediaStore
import android.view.Surface
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.ui2.ObservableValue2

class CameraHelper(private val activity: Activity) {
  /**
   * Each mode carries the Camera.Parameters flash string that CameraController writes to the
   * camera through FlashModeMapper.
   */
  sealed class FlashMode(val mode: String) {
    object FlashModeUnset : FlashMode("")
    object FlashModeAuto: FlashMode(Camera.Parameters.FLASH_MODE_AUTO)
    object FlashModeOff: FlashMode(Camera.Parameters.FLASH_MODE_OFF)
  }

  /**
   * Starts at Off, which startCamera applies when it opens the back camera.
   */
  val flashModes: ObservableValue2<FlashMode> = ObservableValue2(FlashMode.FlashModeOff)

  /**
   * Returns null when no camera has this facing or when Camera.open throws, for example because
   * the camera is in use.
   */
  fun openCamera(cameraFacing: Int): Camera? {
    return if (hasCamera(cameraFacing)) {
      try {
        Camera.open(findCameraId(cameraFacing))
      } catch (exception: RuntimeException) {
        exception.printStackTrace()
        null
      }
    } else {
      null
    }
  }

  fun hasCamera(cameraFacing: Int): Boolean {
    return findCameraId(cameraFacing) != -1
  }

  /**
   * If no camera has this facing, the id is -1; CameraController calls this only inside
   * camera?.let, after a camera of that facing has opened.
   */
  fun getCameraInfo(cameraFacing: Int): Camera.CameraInfo {
    val cameraInfo = Camera.CameraInfo()
    Camera.getCameraInfo(findCameraId(cameraFacing), cameraInfo)
    return cameraInfo
  }

  /**
   * Returns the first camera index with a matching facing, or -1 if none matches.
   */
  private fun findCameraId(cameraFacing: Int): Int {
    (0..(Camera.getNumberOfCameras() - 1)).forEach { index ->
      val info = Camera.CameraInfo()
      Camera.getCameraInfo(index, info)
      if (info.facing == cameraFacing) {
        return index
      }
    }
    return -1
  }

  fun getDisplayOrientation(cameraFacing: Int): Int {
    val rotation = activity.windowManager.defaultDisplay.rotation
    var degrees = 0

    when (rotation) {
      Surface.ROTATION_0 -> degrees = 0
      Surface.ROTATION_90 -> degrees = 90
      Surface.ROTATION_180 -> degrees = 180
      Surface.ROTATION_270 -> degrees = 270
    }

    val cameraInfo = getCameraInfo(cameraFacing)

    // For example, a front sensor at 270 with the display at 90 gives 0, and a back sensor at 90
    // with the display at 0 gives 90.
    return if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      (cameraInfo.orientation + degrees) % 360
    } else {  // back-facing
      (cameraInfo.orientation - degrees + 360) % 360
    }
  }

  /**
   * Returns null for a null list or when no size is within 0.1 of the target ratio. For a
   * 1920x1080 target (1.778), 4000x3000 is skipped and 1920x1080 beats 3840x2160. The strict <
   * keeps the first of equal heights.
   */
  fun chooseOptimalSize(pictureSizes: List<Camera.Size>?, width: Int, height: Int): Camera.Size? {
    if (pictureSizes == null) return null

    val ASPECT_TOLERANCE = 0.1
    val targetRatio = width.toDouble() / height
    var optimalSize: Camera.Size? = null
    var minDiff = java.lang.Double.MAX_VALUE

    val targetHeight = height

    for (size in pictureSizes) {
      val ratio: Double = size.width.toDouble() / size.height
      if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue
      if (Math.abs(size.height - targetHeight) < minDiff) {
        optimalSize = size
        minDiff = Math.abs(size.height - targetHeight).toDouble()
      }
    }

    return optimalSize
  }

  fun getLastPhotoUri(): Uri? {
    val path = getLastImagePath()
    return path?.let {
      getThumbnailUri(path)
    }
  }

  /**
   * Despite the name, this returns the _ID column of the newest image, which getThumbnailUri uses
   * as the IMAGE_ID and parses as a Long. On an empty cursor getString throws, the exception is
   * caught and null is returned.
   */
  private fun getLastImagePath(): String? {
    var picturePath: String? = null


    val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val projection = arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME)
    val sortOrder = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC"
    val cursor = activity.contentResolver.query(uri, projection, null, null, sortOrder)

    if (projection.isNotEmpty() && cursor != null) {
      cursor.moveToFirst()

      try {
        picturePath = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]))
      } catch (e: Exception) {
        e.printStackTrace()
      } finally {
        cursor.close()
      }
    }
    return picturePath
  }

  /**
   * Orientation of the most recently added image; null when the query fails or returns no rows.
   */
  fun getLastImageOrientation(): Int? {
    var orientation: Int? = null
    val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val projection = arrayOf(MediaStore.Images.ImageColumns.ORIENTATION)
    val sortOrder = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC"
    val cursor = activity.contentResolver.query(uri, projection, null, null, sortOrder)

    if (cursor != null) {
      if (cursor.moveToFirst()) orientation = cursor.getInt(cursor.getColumnIndex(projection[0]))
      cursor.close()
    }
    return orientation
  }

  /**
   * Looks up the mini thumbnail by image id. If none exists, getThumbnail creates one and the
   * lookup is retried exactly once, with tryCount guarding against recursion.
   */
  private fun getThumbnailUri(path: String, tryCount: Int = 0): Uri? {
    var thumbPath: Uri? = null

    val projection = arrayOf(MediaStore.Images.ImageColumns.DATA)
    val cursor = activity.contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Thumbnails.IMAGE_ID + "=?", arrayOf(path), null)
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        val pathHead = "file:///"
        val imagePath = cursor.getString(cursor.getColumnIndex(projection[0]))
        thumbPath = Uri.parse(pathHead + imagePath)
        cursor.close()
      } else {
        // create thumbnail, then look it up once more
        if (tryCount == 0) {
          MediaStore.Images.Thumbnails.getThumbnail(activity.contentResolver, path.toLong(), MediaStore.Images.Thumbnails.MINI_KIND, null)
          cursor.close()
          thumbPath = getThumbnailUri(path, tryCount + 1)
        } else {
          thumbPath = null
          Logger.info("ThumbNail Null")
        }
      }
    }
    return thumbPath
  }
}
