/*
 * Makes a raw resource upload-ready by decoding it to a bitmap and writing it as a JPEG into the
 * cache directory. The caller gets that file's path to upload.
 */
package co.alnoto.peeper.model.server

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import co.alnoto.peeper.calendar.CommonUtils
import co.alnoto.peeper.model.upload.Uploadable
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class AndroidAssetResource(val assetId: Int) : Uploadable {
    /**
     * The resource id doubles as the hash.
     */
    override val hash: Int
        get() = assetId

    /**
     * Returns null when decoding yields no bitmap or when any step throws.
     */
    override fun getImageToUploadSync(context: Context, index: Int): String? {
        try {
            val bitmap = context.resources.openRawResource(assetId).use { BitmapFactory.decodeStream(it) }
            if (bitmap != null) {
                val file = File(context.cacheDir, "profile_temp_" + CommonUtils.generateId() + ".jpg")
                file.createNewFile()
                val stream = ByteArrayOutputStream()
                // Encodes the bitmap at quality 100 into memory, then writes those bytes to the
                // new file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                FileOutputStream(file).use { fos ->
                    fos.write(stream.toByteArray())
                    fos.flush()
                }
                return file.absolutePath
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
        return null
    }
}
