/*
 * Uploadable backed by a path on disk, which is handed over as the image to upload with no
 * resizing.
 */
package co.alnoto.peeper.manager

import android.content.Context
import co.alnoto.peeper.model.upload.Uploadable
import java.io.File

class LocalFileImage(private val filePath: String) : Uploadable {
    override val hash: Int get() = 0

    override fun getImageToUploadSync(context: Context, maxSize: Int): String? {
        val file = File(filePath)
        // Null when the path is missing, is a directory or names an empty file; context and
        // maxSize are not used.
        return if (file.isFile && file.length() > 0) filePath else null
    }
}
