/*
 * Implements a Glide Transformation that draws the source bitmap rotated into a same-sized
 * ARGB_8888 bitmap and hands the result back to the pool.
 */
package co.alnoto.peeper.common.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.BitmapResource

/**
 * Rotates a bitmap by [degrees] around its centre, drawing into a bitmap taken from Glide's BitmapPool.
 */
class RotateTransformation(context: Context, private val degrees: Float): Transformation<Bitmap> {

    private val bitmapPool = Glide.get(context).bitmapPool

    override fun transform(resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {

        val bitmap = resource.get()

        val result = bitmapPool.get(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        // When the pool returns null, a fresh bitmap of the source size is allocated instead.
        val bitmapNonNull = result ?: Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmapNonNull)

        val matrix = Matrix().apply {
            // Integer division sets the pivot, so a 101-pixel width pivots at 50. The output keeps
            // the source size and ignores outWidth and outHeight, so a 90° turn of a non-square
            // bitmap clips it.
            setRotate(degrees, (bitmap.width/2).toFloat(), (bitmap.height/2).toFloat())
        }

        canvas.drawBitmap(bitmap, matrix, null)

        return BitmapResource.obtain(bitmapNonNull, bitmapPool)
    }

    /**
     * Glide uses this id as a cache key, so each angle caches separately.
     */
    override fun getId(): String {
        return "RotateTransformation($degrees)"
    }
}
