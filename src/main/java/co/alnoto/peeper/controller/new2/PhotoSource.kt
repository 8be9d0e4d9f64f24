/*
 * Maps integer codes to photo sources; null or unmatched codes give Unknown.
 */
package co.alnoto.peeper.controller.new2

enum class PhotoSource (val value: Int) {
    Unknown(-1), FromGallery(0), FromPhotoViewer(1);

    companion object {
        fun fromValue(value: Int?) : PhotoSource = values().firstOrNull { it.value == value } ?: Unknown
    }
}
