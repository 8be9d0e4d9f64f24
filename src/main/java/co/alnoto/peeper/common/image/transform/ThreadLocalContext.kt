package co.alnoto.peeper.common.image.transform

import android.graphics.Bitmap
import co.alnoto.peeper.calendar.ProfileImagePicker
import com.squareup.picasso.Transformation

/**
 * Picasso transformation that crops the loaded picture to a circle (used for round profile images).
 */
class ThreadLocalContext : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val result = ProfileImagePicker.toCircleBitmap(source)
        // Picasso requires the source to be recycled when a new bitmap is returned.
        if (result != source) source.recycle()
        return result
    }

    override fun key(): String = "ThreadLocalContext()"
}
