/*
 * Realm record of a memory's counts, title and creation time, keyed by memId. The three Ignore
 * properties are not stored; they give the nullable counts as text for display.
 */
package co.alnoto.peeper.model

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

@Suppress("KDocMissingDocumentation")
open class PeepRealmMemoryMeta : RealmObject() {

    @PrimaryKey
    var memId: String = ""

    var viewCnt: Int? = null
    var imageCnt: Int? = null
    var chatCnt: Int? = null

    var dayaryCnt: Int = 0

    var title: String? = null

    var createdAt: Long = 0

    /**
     * Reads come from viewCnt, not from the stored field: 12 gives "12" and null gives
     * DEFAULT_STRING "0". The other two text counts work the same way.
     */
    @Ignore
    var viewCount: String = ""
        set(value) {
            field = value
        }
        get() = viewCnt?.let { "$it" } ?: DEFAULT_STRING


    @Ignore
    var imageCount: String = ""
        set(value) {
            field = value
        }
        get() = imageCnt?.let { "$it" } ?: DEFAULT_STRING

    @Ignore
    var chatCount: String = ""
        set(value) {
            field = value
        }
        get() = chatCnt?.let { "$it" } ?: DEFAULT_STRING

    companion object {

        val ID = "memId"

        val DEFAULT_STRING = "0"
    }
}
