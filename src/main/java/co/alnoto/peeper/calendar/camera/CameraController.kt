/*
 * Runs one android.hardware.Camera for a GPUImage preview and turns a captured photo into a
 * resized profile image. startCamera opens a camera through CameraHelper, applies focus, picture
 * size, flash and rotation, and then hands the camera to GPUImage; releaseCamera undoes this, and
 * each start releases any open camera first. The camera field and cameraFacing are shared by every
 * method. Flash changes reach an open back camera through a subscription made at construction.
 * createProfileImage reads cameraFacing to decide on mirroring, so it should run before the facing
 * is switched again.
 */
package co.alnoto.peeper.calendar.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.Camera
import android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK
import android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT
import android.media.ExifInterface
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.CommonUtils
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.manager.LocalFileImage
import co.alnoto.peeper.model.upload.UploadViewModel
import co.alnoto.peeper.ui2.ObservableValue2
import jp.co.cyberagent.android.gpuimage.GPUImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class CameraController(private val gpuImage: GPUImage, private val cameraHelper: CameraHelper, private val disposeBag: SubscriptionBag) {
  /**
   * Null while no camera is open or after opening failed; every use goes through a safe call, so
   * these methods do nothing in that state.
   */
  private var camera: Camera? = null
  private val logTag = FeatureFlag.Camera

  val cameraFacing: ObservableValue2<Int> = ObservableValue2 (CAMERA_FACING_BACK)

  init {

    // Flash changes are skipped while no camera is open, and the same mode string twice in a row
    // is applied once. startCamera sets the current mode itself when it opens a camera.
    cameraHelper.flashModes.asObservable()
            .filter { camera != null }
            .map(FlashModeMapper)
            .distinctUntilChanged()
            .subscribe { mode: String ->
              if (cameraFacing.get() == CAMERA_FACING_BACK) {
                camera?.let { camera ->
                  val parameters = camera.parameters
                  parameters.flashMode = mode
                  camera.parameters = parameters
                }
              }
            }.addTo(disposeBag)
  }

  private fun openCamera(cameraFacing: Int): Camera? {
    return cameraHelper.openCamera(cameraFacing)
  }

  private fun startCamera(cameraFacing: Int) {
    // Frees the previous device camera before another is opened, because CameraHelper returns null
    // when Camera.open throws.
    if (camera != null) {
      releaseCamera()
    }


    camera = openCamera(cameraFacing)

    camera?.let { camera ->
      val displayOrientation = cameraHelper.getDisplayOrientation(this.cameraFacing.get())
      camera.setDisplayOrientation(displayOrientation)

      val parameters = camera.parameters
      val focusModes = parameters.supportedFocusModes

      // Continuous picture focus is set only where the device lists it; otherwise the default
      // focus mode stays.
      if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
        parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
      }

      // Chooses a picture size near the preview's aspect ratio. If none is within tolerance, the
      // device default size is kept.
      val optimalPictureSize = cameraHelper.chooseOptimalSize(parameters.supportedPictureSizes, parameters.previewSize.width, parameters.previewSize.height)
      optimalPictureSize?.let {
        parameters.setPictureSize(optimalPictureSize.width, optimalPictureSize.height)
      }

      // Flash is set only on the back camera, matching the subscription in init.
      if (this.cameraFacing.get() == CAMERA_FACING_BACK) {
        parameters.flashMode = cameraHelper.flashModes.get().mode
      }

      // Rotates the saved JPEG by the same angle as the preview. createProfileImage later reads
      // this back through EXIF orientation.
      parameters.setRotation(displayOrientation)

      camera.parameters = parameters
      Logger.debug(logTag, "${camera.parameters.previewSize.width} : ${camera.parameters.previewSize.height}")
      Logger.debug(logTag, "${camera.parameters.pictureSize.width} : ${camera.parameters.pictureSize.height}")

      val mirrorH = cameraHelper.getCameraInfo(this.cameraFacing.get()).facing == Camera.CameraInfo.CAMERA_FACING_FRONT
      gpuImage.setUpCamera(camera, displayOrientation, mirrorH, false)
    }
  }

  fun switchCamera() {
    releaseCamera()

    // Toggles back and front; any other value falls back to the back camera.
    cameraFacing.set(if (cameraFacing.get() == CAMERA_FACING_BACK) CAMERA_FACING_FRONT else if (cameraFacing.get() == CAMERA_FACING_FRONT) CAMERA_FACING_BACK else CAMERA_FACING_BACK)

    startCamera(cameraFacing.get())
  }

  fun cycleFlashMode() {
    val flashModes = cameraHelper.flashModes
    val current = flashModes.get()
    // Cycles Unset, then Auto, then Off, then back to Unset. The subscription in init pushes each
    // new mode to an open back camera.
    val next = when (current) {
      CameraHelper.FlashMode.FlashModeUnset -> CameraHelper.FlashMode.FlashModeAuto
      CameraHelper.FlashMode.FlashModeAuto -> CameraHelper.FlashMode.FlashModeOff
      CameraHelper.FlashMode.FlashModeOff -> CameraHelper.FlashMode.FlashModeUnset
    }
    flashModes.set(next)
  }

  fun resumeCamera() {
    startCamera(cameraFacing.get())
  }

  fun stopCamera() {
    releaseCamera()
  }

  fun takePicture(cameraPictureCallback: Camera.PictureCallback) {
    // Does nothing when no camera is open. The last argument is the JPEG callback, so the callback
    // receives the compressed image.
    camera?.takePicture(ShutterSilencer, null, cameraPictureCallback)
  }

  /**
   * Decodes the photo, undoes its EXIF rotation, crops it to the width:height ratio and writes an
   * 800-pixel copy to the cache for the upload task. It returns the unscaled crop, or null if
   * decoding fails.
   */
  fun createProfileImage(context: Context, photoFile: File, width: Int, height: Int, task: UploadViewModel): Bitmap? {
    var profileThumbnailImage: Bitmap? = null
    var bitmap: Bitmap? = null
    // If EXIF cannot be read, the error is logged and no rotation (0) is used.
    val exifD = try {
      val exif = ExifInterface(photoFile.absolutePath)
      exifToDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
    } catch (e: Exception) {
      e.message?.let {
        Logger.error(logTag, it)
      }
      0
    }

    bitmap = BitmapFactory.decodeFile(photoFile.absolutePath)
    val matrix = Matrix()
    bitmap?.let {
      // Front images are mirrored first, which reverses the rotation direction, so the angle is
      // negated. For example, EXIF 90 gives scale(-1, 1) and then a rotation of -90.
      if (cameraFacing.get() == CAMERA_FACING_FRONT) {
        matrix.setScale(-1f, 1f)
        if (exifD > 0) {
          matrix.postRotate(exifD * -1f)
        }
      } else {
        matrix.postRotate(exifD.toFloat())
      }

      var resizedBitmap = Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
      Logger.debug(logTag, "${resizedBitmap.width} : ${resizedBitmap.height}")

      var cropHeight = resizedBitmap.height
      Logger.debug(logTag, "$width : $height")

      // Always the longer side over the shorter side, so it is at least 1. For example, 300x400
      // gives 1.333.
      var ratio: Double = if (width > height) {
        width.toDouble() / height
      } else {
        height.toDouble() / width
      }
      Logger.debug(logTag, "$ratio")

      // Keeps the full height and centres a narrower band. A 4000x3000 image with ratio 1.333
      // gives cropWidth 2250 and cropX 875. createBitmap needs cropWidth to be no larger than the
      // bitmap's width.
      val cropWidth = (cropHeight / ratio)
      Logger.debug(logTag, "$cropWidth")

      var cropX = (resizedBitmap.width - cropWidth) / 2
      Logger.debug(logTag, "$cropX")

      val croppedBitmap = Bitmap.createBitmap(resizedBitmap, cropX.toInt(), 0, cropWidth.toInt(), resizedBitmap.height)
      // This crop is what the method returns; the inner profileThumbnailImage below shadows this
      // variable.
      profileThumbnailImage = croppedBitmap

      val profileImageMaxSize = 800

      // Scales the longer side to 800 and keeps the aspect ratio. For example, 2250x3000 gives
      // verticalRatio 3.75 and a 600x800 result. Smaller images are scaled up.
      croppedBitmap.let { bitmap ->
        val horizentalRatio = bitmap.width.toDouble() / profileImageMaxSize
        val verticalRatio = bitmap.height.toDouble() / profileImageMaxSize

        val profileThumbnailImage = if (bitmap.width > bitmap.height) {
          Logger.debug(logTag, "$horizentalRatio")
          Bitmap.createScaledBitmap(bitmap, profileImageMaxSize, (bitmap.height / horizentalRatio).toInt(), true)
        } else {
          Logger.debug(logTag, "$verticalRatio")
          Bitmap.createScaledBitmap(bitmap,(bitmap.width / verticalRatio).toInt(), profileImageMaxSize, true)
        }

        profileThumbnailImage?.let {
          Logger.debug(logTag, "${it.width} : ${it.height}")
          // generateId gives each temp file its own name in the app cache directory.
          val outputFile = File(context.cacheDir, "profile_temp_${CommonUtils.generateId()}.jpg")
          outputFile.createNewFile()

          val bos = ByteArrayOutputStream()
          // The image is compressed fully into memory at quality 100 before it is written to the
          // file.
          it.compress(Bitmap.CompressFormat.JPEG, 100, bos)
          val fos = FileOutputStream(outputFile)
          fos.write(bos.toByteArray())
          fos.flush()
          fos.close()

          task.addAsset(LocalFileImage(outputFile.absolutePath))
        }
      }
    }

    return profileThumbnailImage
  }

  /**
   * Only the three pure rotations map to degrees; every other EXIF value, including flips, gives
   * 0.
   */
  private fun exifToDegrees(exifOrientation: Int): Int {
    return when (exifOrientation) {
      ExifInterface.ORIENTATION_ROTATE_90 -> 90
      ExifInterface.ORIENTATION_ROTATE_180 -> 180
      ExifInterface.ORIENTATION_ROTATE_270 -> 270
      else -> 0
    }
  }

  private fun releaseCamera() {
    camera?.let { camera ->
      gpuImage.deleteImage()
      camera.stopPreview()
      camera.setPreviewCallback(null)
      camera.release()
    }
    camera = null
  }
}
