/*
 * Defines the MediaStore columns for reading gallery images and videos, and a selection for
 * finding one row by its id. Each nested class is a single shared object reached through its
 * companion's instance, while the full projections sit on the companion itself.
 */
package co.alnoto.peeper

import android.provider.MediaStore

/**
 * The MediaStore columns the gallery scan and the path lookup read. The column order of
 * imageProjection / videoProjection is the order PeeperService.readImage / readVideo read them in.
 */
object MediaProjections {

    /**
     * The private constructor makes the companion's instance the only ImageProjections.
     */
    class ImageProjections private constructor() {
        val dataColumns = arrayOf(MediaStore.Images.Media.DATA)
        /**
         * The single "?" means a query using this selection passes exactly one argument, the row's
         * _ID as a string.
         */
        val selection = "${MediaStore.Images.Media._ID} = ?"

        companion object {
            val instance = ImageProjections()

            /**
             * ORIENTATION is the third column here but absent from videoProjection, so from there
             * on the indices differ: DATA is index 5 for images and 4 for videos.
             */
            val imageProjection = arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.ORIENTATION,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.LATITUDE,
                    MediaStore.Images.Media.LONGITUDE)
        }
    }

    /**
     * Built only through the companion's instance, like ImageProjections.
     */
    class VideoProjections private constructor() {
        val dataColumns = arrayOf(MediaStore.Video.Media.DATA)
        val selection = "${MediaStore.Video.Media._ID} = ?"

        companion object {
            val instance = VideoProjections()

            /**
             * Same order as imageProjection without ORIENTATION, so WIDTH is index 2 here rather
             * than 3.
             */
            val videoProjection = arrayOf(
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DATE_TAKEN,
                    MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Video.Media.LATITUDE,
                    MediaStore.Video.Media.LONGITUDE)
        }
    }
}
