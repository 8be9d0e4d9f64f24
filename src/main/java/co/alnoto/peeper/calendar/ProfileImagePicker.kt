/*
 * Lets a user replace or reset a profile image. A popup menu, or a direct gallery pick when there
 * is no current image, starts an image pick. A crop activity then writes a JPEG to a fixed temp
 * file, which is polled and wrapped in a ModifyProfileImageRequest that is sent through
 * parent.peeper. The crop intent builder and the poll share that temp path, so the builder must
 * empty it before the crop runs. The other helpers rasterize drawable resources, load bitmaps
 * through Picasso with a resource fallback, and cut bitmaps into circles.
 */
package co.alnoto.peeper.calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.provider.MediaStore
import android.support.graphics.drawable.VectorDrawableCompat
import android.support.v4.app.Fragment
import android.view.View
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.manager.LocalFileImage
import co.alnoto.peeper.model.server.ModifyProfileImageRequest
import co.alnoto.peeper.ui2.MenuBuilder
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.ui2.ValueBox
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import rx_activity_result2.RxActivityResult
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class ProfileImagePicker {

    /**
     * Outcomes of the choice menu; CANCEL covers any emitted index other than the two menu rows.
     */
    enum class MenuType {
        FROM_GALLERY,
        RESTORE_DEFAULT,
        CANCEL,
    }

    companion object {

        /**
         * Runs the whole flow from one call and sends at most one request, because take(1) ends
         * the chain after its first outcome; an empty box sends nothing.
         */
        fun chooseProfileImage(parent: PeepBaseActivity, anchor: View, profileUrl: String?) {
            Observable.just(ValueBox(profileUrl))
                    .switchMap {
                        // With no current image there is nothing to restore, so the menu is
                        // skipped and the gallery opens at once.
                        if (it.value == null) {
                            Observable.just(MenuType.FROM_GALLERY)
                        } else {
                            MenuBuilder(parent, anchor,
                                    listOf(R.string.ProfileImage_PickFromGallery, R.string.ProfileImage_RestoreToDefault))
                                    .observe()
                                    .map {
                                        // Maps the position the menu emits to a choice: 0 is the
                                        // gallery, 1 restores the default, and any other value
                                        // cancels.
                                        when (it) {
                                            0 -> MenuType.FROM_GALLERY
                                            1 -> MenuType.RESTORE_DEFAULT
                                            else -> MenuType.CANCEL
                                        }
                                    }
                        }
                    }
                    .switchMap {
                        when (it) {
                            MenuType.FROM_GALLERY -> ProfileImagePicker.pickImageWithUpload(parent)
                                    .switchMap {
                                        when {
                                            it.value == null -> Observable.just(ValueBox(null))
                                            // Only an OK crop result leads to polling; an empty
                                            // box (the pick was not OK) or any other crop result
                                            // code yields an empty box.
                                            it.value!!.resultCode() == Activity.RESULT_OK -> {
                                                val path = StorageUtils.getFilePath("temp_profile")
                                                // The interval ticks 0 to 14 one second apart, and
                                                // the filter passes once the file has content or on
                                                // the last tick (14 + 1 >= 15). So take(1) emits
                                                // once, after at most about 15 seconds.
                                                val pathFile = File(path)

                                                // Poll up to 15 seconds for the cropped image to be written
                                                Observable.interval(1, TimeUnit.SECONDS).take(15)
                                                        .filter { isNonEmptyFile(pathFile) || it + 1 >= 15 }
                                                        .take(1)
                                                        .map {
                                                            // The file is checked again because the filter may
                                                            // have let the last tick through while the file was
                                                            // still empty, and that case shows the failure
                                                            // toast.
                                                            when {
                                                                isNonEmptyFile(pathFile) ->
                                                                    ValueBox(ModifyProfileImageRequest(parent, LocalFileImage(path)))
                                                                else -> {
                                                                    ToastHelper.showToast(R.string.Profile_Upload_FailMessage)
                                                                    ValueBox(null)
                                                                }
                                                            }
                                                        }
                                            }

                                            else -> Observable.just(ValueBox(null))
                                        }
                                    }
                            // Restoring the default sends a request with no image file.
                            MenuType.RESTORE_DEFAULT -> Observable.just(ValueBox(ModifyProfileImageRequest(parent, null)))
                            else -> Observable.just(ValueBox(null))
                        }
                    }
                    .take(1)
                    .subscribe {
                        val response = it.value
                        if (response != null) {
                            parent.peeper.request(response).subscribe(ResponseHandler.create(response))
                        }
                    }
        }

        /**
         * Decoding with inJustDecodeBounds reads only the source's dimensions and no pixels; those
         * dimensions choose the crop output size.
         */
        private fun buildCropIntent(context: Context, uri: Uri): Intent {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true

            val stream = context.contentResolver.openInputStream(uri)
            BitmapFactory.decodeStream(stream, null, options)
            stream!!.close()

            val height = options.outHeight
            val width = options.outWidth

            val path = StorageUtils.getFilePath("temp_profile")

            val pathFile = File(path)

            // Deleting and recreating the shared temp file leaves it empty, so the poll in
            // chooseProfileImage cannot mistake an earlier image for the new crop result.
            if (pathFile.exists()) {
                pathFile.delete()
            }

            pathFile.createNewFile()

            val destination = Uri.fromFile(pathFile)

            val intent = Intent("com.android.camera.action.CROP")
            intent.setDataAndType(uri, "image/jpeg")
            // Example sizes: 1000x600 gets 800x800; 500x300 sets no output size; 150x400 has a
            // side under 200 and gets 200x200.
            when {
                (width > 800 || height > 800) -> {
                    intent.putExtra("outputX", 800)
                    intent.putExtra("outputY", 800)
                }
                (width >= 200 && height >= 200) -> {
                }
                else -> {
                    intent.putExtra("outputX", 200)
                    intent.putExtra("outputY", 200)
                }
            }
            // A 1:1 aspect with scaling makes the crop square, and EXTRA_OUTPUT sends the JPEG
            // into the temp file the poll watches.
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)
            intent.putExtra("scale", true)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, destination)
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())

            return intent
        }

        /**
         * The fragment and activity overloads differ only in where RxActivityResult attaches;
         * fragment.context!! throws if the fragment has no context.
         */
        fun startCrop(fragment: Fragment, imageUri: Uri): Observable<rx_activity_result2.Result<Fragment>> =
                RxActivityResult
                        .on(fragment)
                        .startIntent(buildCropIntent(fragment.context!!, imageUri))

        fun startCrop(activity: Activity, imageUri: Uri): Observable<rx_activity_result2.Result<Activity>> =
                RxActivityResult
                        .on(activity)
                        .startIntent(buildCropIntent(activity, imageUri))

        /**
         * ACTION_PICK with an image directory type asks for one image, and the URI of the chosen
         * image comes back in the result's data.
         */
        fun pickImage(fragment: Fragment): Observable<rx_activity_result2.Result<Fragment>> = RxActivityResult
                .on(fragment)
                .startIntent(Intent(Intent.ACTION_PICK)
                        .setType("vnd.android.cursor.dir/image"))

        fun pickImage(activity: Activity): Observable<rx_activity_result2.Result<Activity>> = RxActivityResult
                .on(activity)
                .startIntent(Intent(Intent.ACTION_PICK)
                        .setType("vnd.android.cursor.dir/image"))

        /**
         * Emits a boxed crop result, or an empty box when the pick is not OK, so callers can tell
         * a cancelled pick from the crop's own result code.
         */
        fun pickImageWithUpload(fragment: Fragment): Observable<ValueBox<rx_activity_result2.Result<Fragment>?>> =
                ProfileImagePicker.pickImage(fragment)
                        .switchMap {
                            if (it.resultCode() == Activity.RESULT_OK) {
                                val uri = it.data().data!!
                                ProfileImagePicker.startCrop(fragment, uri)
                                        .map { ValueBox(it) }
                            } else {
                                Observable.just(ValueBox(null))
                            }
                        }

        fun pickImageWithUpload(activity: Activity): Observable<ValueBox<rx_activity_result2.Result<Activity>?>> =
                ProfileImagePicker.pickImage(activity)
                        .switchMap {
                            if (it.resultCode() == Activity.RESULT_OK) {
                                val uri = it.data().data!!
                                ProfileImagePicker.startCrop(activity, uri)
                                        .map { ValueBox(it) }
                            } else {
                                Observable.just(ValueBox(null))
                            }
                        }

        /**
         * Both checks are needed because the crop intent builder creates the file empty, so
         * existence alone would not show that the crop has finished writing.
         */
        private fun isNonEmptyFile(path: File) = path.isFile && path.length() > 0

        /**
         * A BitmapDrawable's own bitmap is returned as is. Vectors are drawn at their intrinsic
         * size onto a new ARGB_8888 bitmap. Any other type, or a null drawable, falls to the else
         * branch and throws IllegalArgumentException.
         */
        fun getDrawableBitmap(context: Context, resId: Int): Bitmap {
            val drawable = android.support.v7.content.res.AppCompatResources.getDrawable(context, resId)
            val bitmap = when (drawable) {
                is BitmapDrawable -> drawable.bitmap
                is VectorDrawableCompat, is VectorDrawable -> {
                    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth,
                            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                    bitmap
                }
                else -> throw IllegalArgumentException("unsupported drawable type.")
            }

            return bitmap
        }

        /**
         * Picasso's get() loads synchronously; a null result or an IOException falls back to
         * rasterizing resId through getDrawableBitmap.
         */
        fun loadBitmap(context: Context, path: String, resId: Int): Bitmap? {
            return try {
                val bitmap = Picasso.with(context)
                        .load(path)
                        .placeholder(resId)
                        .error(resId)
                        .get()

                bitmap ?: getDrawableBitmap(context, resId)
            } catch (e: IOException) {
                e.printStackTrace()
                getDrawableBitmap(context, resId)
            }
        }

        /**
         * The output is a square whose side is the shorter source side; for example, a 300x200
         * source gives a 200x200 output with radius 100.
         */
        fun toCircleBitmap(bitmap: Bitmap): Bitmap {
            val calcWidth = if (bitmap.width > bitmap.height) {
                bitmap.height
            } else {
                bitmap.width
            }

            val output = Bitmap.createBitmap(calcWidth, calcWidth, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(output)

            val color = 0xFF424242.toInt()
            val paint = Paint()
            val rect = Rect(0, 0, bitmap.width, bitmap.height)
            val radius = when {
                bitmap.width > bitmap.height -> (bitmap.height / 2).toFloat()
                else -> (bitmap.width / 2).toFloat()
            }

            paint.isAntiAlias = true

            canvas.drawARGB(0, 0, 0, 0)

            paint.color = color
            // An opaque circle is drawn first so that SRC_IN then keeps source pixels only inside
            // it and leaves the corners transparent.
            canvas.drawCircle(radius, radius, radius, paint)

            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            // Source and destination are the same full-size rect, so the bitmap is neither scaled
            // nor centred: for a 300x200 source, the top-left 200x200 area lands in the circle and
            // the rest is clipped.
            canvas.drawBitmap(bitmap, rect, rect, paint)

            return output
        }
    }
}
