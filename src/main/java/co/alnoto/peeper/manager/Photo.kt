/*
 * Wraps one MediaStore image row and turns it into a downscaled, upright JPEG copy for upload. The
 * constructor reads columns by position, so the cursor must come from a query using the companion
 * projection (id, MIME type, data path, date taken) in that order and must already sit on a row.
 * getImageToUploadSync first decodes only the bounds, reads the EXIF orientation, picks a
 * power-of-two sample size, decodes, rotates if needed and writes the result into the cache
 * directory. compareTo orders photos newest first.
 */
package co.alnoto.peeper.manager

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import co.alnoto.peeper.calendar.CommonUtils
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.calendar.StorageUtils
import co.alnoto.peeper.model.upload.Uploadable
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class Photo(cursor: Cursor) : Uploadable, Comparable<Photo> {
    /**
     * Column 0 of the projection; it is also the source of contentUri and hash.
     */
    private val id: Long = cursor.getLong(0)
    val mediaId : Long
        get() = id

    private var mimeType: String? = cursor.getString(1)

    var path: String? = cursor.getString(2)
        private set
    var dateTaken: Long = cursor.getLong(3)
        private set
    /**
     * Built from the id, so id 42 gives the external images URI with a final segment of 42.
     */
    val contentUri: Uri get() = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString())

    // Newest first; equal dates put the higher media id first.
    override fun compareTo(other: Photo): Int {
        if (this.dateTaken == other.dateTaken) {
            return other.id.compareTo(this.id)
        } else {
            return if (this.dateTaken < other.dateTaken) 1 else -1
        }
    }

    companion object {
        /**
         * Exposes the column order the constructor relies on; PhotoBucketManager appends bucket_id
         * after these four columns.
         */
        val projection: Array<String>
            get() = PROJECTION

        private val PROJECTION = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN)
    }

    override val hash: Int get() = id.hashCode()

    @Throws(IOException::class)
    override fun getImageToUploadSync(context: Context, maxSize: Int): String? {
        val optionsBitmap = BitmapFactory.Options()
        // First pass decodes only width and height, so no pixel memory is allocated.
        optionsBitmap.inJustDecodeBounds = true
        context.contentResolver.openInputStream(contentUri).use { BitmapFactory.decodeStream(it, null, optionsBitmap) }

        var orientation = 0
        // Any EXIF failure is logged and the photo is treated as unrotated.
        try {
            val ei = ExifInterface(StorageUtils.resolvePath(context, contentUri))
            val orientationProperty = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL)
            orientation = exifToDegrees(orientationProperty)
        } catch (e: Exception) {
            e.message?.let { Logger.error(it) }
        }

        var width = optionsBitmap.outWidth
        var height = optionsBitmap.outHeight


        var resized: String? = null

        var count = 1
        // Halves until a further halving would take either side below maxSize. Example: 4000x3000
        // with maxSize 700 goes to 2000x1500 and then 1000x750, and stops there with count 4
        // because 500 < 700.
        while (width / 2 >= maxSize && height / 2 >= maxSize) {
            width /= 2
            height /= 2
            count *= 2
        }
        val options = BitmapFactory.Options()
        // The sample size is always a power of two, matching the halvings counted above.
        options.inSampleSize = count
        val bitmap = context.contentResolver.openInputStream(contentUri).use { BitmapFactory.decodeStream(it, null, options) }
        // If the second decode yields no bitmap, no file is written and the method returns null.
        bitmap?.let {
            val imagePath = File(context.cacheDir, "profile_temp_${CommonUtils.generateId()}.jpg")
            imagePath.createNewFile()
            val stream = ByteArrayOutputStream()

            // Rotation is applied to the pixels, so the written JPEG is upright without depending
            // on an orientation tag.
            val scaledBitmap = if (orientation > 0) Bitmap.createBitmap(it, 0, 0, it.width, it.height, Matrix().apply { postRotate(orientation.toFloat()) }, true) else it

            // Quality 100, so the file size is reduced only by the earlier subsampling.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)

            val out = FileOutputStream(imagePath)
            out.write(stream.toByteArray())
            out.flush()
            out.close()
            resized = imagePath.absolutePath
        }
        return resized
    }

    private fun exifToDegrees(exifOrientation: Int): Int {
        return if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            90
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            180
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            270
        } else {
            0
        }
    }
}
