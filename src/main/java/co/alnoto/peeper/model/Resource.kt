/*
 * Holds one media item's metadata and ties it to its MediaStore row through mediaId and type. It
 * converts between three forms: a cursor row read by column position in fillFromCursor, named
 * ContentValues from toContentValues, and a Parcel written by writeToParcel and read back by the
 * protected constructor. The Parcel write and read must keep the same field order. The type value
 * picks image or video MediaStore URIs for mediaUri, thumbUri and getPathFromMediaStore.
 */
package co.alnoto.peeper.model

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import co.alnoto.peeper.MediaProjections

class Resource() : Parcelable {

    var uid: String? = null
    var mediaId: Long = 0
    var mimeType: String? = null
    var type: String? = null
    var path: String? = null
    var bucketName: String? = null
    var width = 0f
    var height = 0f
    var isTerminated = false
    var isLocked = false
    var originalPath: String? = null
    /**
     * Both timestamps default to the construction time, and the cursor and parcel paths overwrite
     * them.
     */
    var dateCreated = System.currentTimeMillis()
    var dateUpdated = System.currentTimeMillis()
    var dateTerminated: Long = 0
    var dateLocked: Long = 0

    var orientation: Int = 0
    var isCleared = false

    var latitude = 0.0
    var longitude = 0.0
    var location: String? = null


    /**
     * Appends mediaId to the base URI for the type, so type "V" with mediaId 42 gives the video
     * content URI plus "/42". The !! throws if type has been set to null.
     */
    val mediaUri: Uri get() = Uri.withAppendedPath(getBaseUri(type!!), mediaId.toString())

    /**
     * Only an exact TYPE_VIDEO match gives the video thumbnail URI. Any other value, including
     * null, falls to images.
     */
    val thumbUri: Uri
        get() = if (TextUtils.equals(type, TYPE_VIDEO))
            Uri.withAppendedPath(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, mediaId.toString())
        else
            Uri.withAppendedPath(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, mediaId.toString())

    /**
     * Runs after the property initializers, so a new instance defaults to an image. The parcel
     * constructor calls this() first and then overwrites type.
     */
    init {
        this.type = TYPE_IMAGE
    }

    /**
     * Returns column 0 of the first matching row. Returns null when mediaId is -1, when the query
     * gives no cursor, or when no row matches. Only an exact TYPE_IMAGE uses the image
     * projections. Any other type uses the video projections.
     */
    fun getPathFromMediaStore(context: Context): String? {
        var path: String? = null

        // -1 is the only value that skips the query; the default of 0 still queries.
        if (this.mediaId != (-1).toLong()) {
            val resolver = context.contentResolver
            val cursor = if (TextUtils.equals(this.type, TYPE_IMAGE))
                resolver.query(getBaseUri(this.type!!), MediaProjections.ImageProjections.instance.dataColumns,
                        MediaProjections.ImageProjections.instance.selection, arrayOf(mediaId.toString()), null)
            else
                resolver.query(getBaseUri(this.type!!), MediaProjections.VideoProjections.instance.dataColumns,
                        MediaProjections.VideoProjections.instance.selection, arrayOf(mediaId.toString()), null)

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0)
                }
                cursor.close()
            }
        }

        return path
    }

    /**
     * Reads columns purely by position, so the cursor must supply exactly these fields in order 0
     * to 18.
     */
    fun fillFromCursor(cursor: Cursor) {
        this.uid = cursor.getString(0)
        this.mediaId = cursor.getLong(1)
        this.mimeType = cursor.getString(2)
        this.type = cursor.getString(3)
        this.path = cursor.getString(4)
        this.width = cursor.getFloat(5)
        this.height = cursor.getFloat(6)
        // A stored flag counts as true only when it equals exactly 1. Any other integer reads as
        // false.
        this.isTerminated = cursor.getInt(7) == 1
        this.isLocked = cursor.getInt(8) == 1
        this.originalPath = cursor.getString(9)
        this.dateCreated = cursor.getLong(10)
        this.dateUpdated = cursor.getLong(11)
        this.dateTerminated = cursor.getLong(12)
        this.dateLocked = cursor.getLong(13)
        this.orientation = cursor.getInt(14)
        this.isCleared = cursor.getInt(15) == 1

        this.latitude = cursor.getDouble(16)
        this.longitude = cursor.getDouble(17)
        this.location = cursor.getString(18)
    }

    /**
     * Keys are column names rather than positions, so field order here does not matter. Booleans
     * go in through the Boolean overload of put.
     */
    fun toContentValues(): ContentValues {
        val cv = ContentValues()
        cv.put("uid", uid)
        cv.put("media_id", mediaId)
        cv.put("mime_type", mimeType)
        cv.put("type", type)
        cv.put("path", path)
        cv.put("bucket_name", bucketName)
        cv.put("width", width)
        cv.put("height", height)
        cv.put("terminated", isTerminated)
        cv.put("locked", isLocked)
        cv.put("original_path", originalPath)
        cv.put("date_created", dateCreated)
        cv.put("date_updated", dateUpdated)
        cv.put("date_terminated", dateTerminated)
        cv.put("date_locked", dateLocked)
        cv.put("orientation", orientation)
        cv.put("cleared", isCleared)

        cv.put("latitude", latitude)
        cv.put("longitude", longitude)
        cv.put("location", location)
        return cv
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write must line up one-to-one with a read in the Parcel constructor. Booleans travel as
     * a single byte, 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.uid)
        dest.writeLong(this.mediaId)
        dest.writeString(this.mimeType)
        dest.writeString(this.type)
        dest.writeString(this.path)
        dest.writeString(this.bucketName)
        dest.writeFloat(this.width)
        dest.writeFloat(this.height)
        dest.writeByte((if (this.isTerminated) 1 else 0).toByte())
        dest.writeByte((if (this.isLocked) 1 else 0).toByte())
        dest.writeString(this.originalPath)
        dest.writeLong(this.dateCreated)
        dest.writeLong(this.dateUpdated)
        dest.writeLong(this.dateTerminated)
        dest.writeLong(this.dateLocked)
        dest.writeInt(this.orientation)
        dest.writeByte((if (this.isCleared) 1 else 0).toByte())

        dest.writeDouble(this.latitude)
        dest.writeDouble(this.longitude)
        dest.writeString(this.location)
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A shift anywhere misaligns every
     * later field.
     */
    protected constructor(parcel: Parcel) : this() {
        this.uid = parcel.readString()
        this.mediaId = parcel.readLong()
        this.mimeType = parcel.readString()
        this.type = parcel.readString()
        this.path = parcel.readString()
        this.bucketName = parcel.readString()
        this.width = parcel.readFloat()
        this.height = parcel.readFloat()
        // Any nonzero byte reads as true.
        this.isTerminated = parcel.readByte().toInt() != 0
        this.isLocked = parcel.readByte().toInt() != 0
        this.originalPath = parcel.readString()
        this.dateCreated = parcel.readLong()
        this.dateUpdated = parcel.readLong()
        this.dateTerminated = parcel.readLong()
        this.dateLocked = parcel.readLong()
        this.orientation = parcel.readInt()
        this.isCleared = parcel.readByte().toInt() != 0

        this.latitude = parcel.readDouble()
        this.longitude = parcel.readDouble()
        this.location = parcel.readString()
    }

    companion object {

        /**
         * These are public to read, but only the companion can reassign them.
         */
        var TYPE_IMAGE = "I"
            private set
        var TYPE_VIDEO = "V"
            private set

        /**
         * Gives the video URI only for an exact match on TYPE_VIDEO, and the images URI otherwise.
         */
        private fun getBaseUri(type: String): Uri {
            return if (TextUtils.equals(type, TYPE_VIDEO))
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Resource> = object : Parcelable.Creator<Resource> {
            override fun createFromParcel(source: Parcel): Resource {
                return Resource(source)
            }

            // Array slots start as null until the framework fills them.
            override fun newArray(size: Int): Array<Resource?> {
                return arrayOfNulls(size)
            }
        }
    }
}
