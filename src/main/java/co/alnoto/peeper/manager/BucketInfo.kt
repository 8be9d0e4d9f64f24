/*
 * Describes a photo bucket as observable state: an id, a name, its photos keyed by media id, a
 * count and one representative photo, plus a per-instance number; the companion exposes a key
 * string kept in a private field.
 */
package co.alnoto.peeper.manager

import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import java.util.LinkedHashMap

interface BucketInfo : Comparable<BucketInfo> {
    val id : String
    val resources : ObservableValue2<LinkedHashMap<Long, Photo>>
    val resourceStream : ObservableValue<Photo?>
    val countStream : ObservableValue2<Int>
    val name : ObservableValue2<String?>
    fun randomNumber() : Int

    companion object {
        private var ALL_PHOTO_KEY: String = "!@#__allphoto__!@#"

        val allPhotoKey: String
            get() {
                return ALL_PHOTO_KEY
            }
    }
}
