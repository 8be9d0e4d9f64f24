package co.alnoto.peeper.model.upload

import android.content.Context
import java.io.IOException

/**
 * hash tells uploads apart. getImageToUploadSync blocks and may throw IOException.
 */
interface Uploadable {
    /**
     * Unique id that can be used to distinguish this uploadable
     */
    val hash: Int
    /**
     * Get an image uri synchronously.  This image should be suitable for representing the uploadable.
     */
    @Throws(IOException::class)
    fun getImageToUploadSync(context: Context, maxSize: Int): String?
}
