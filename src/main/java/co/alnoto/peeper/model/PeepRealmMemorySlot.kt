/*
 * Realm record of a memory quota keyed by uid: capacity, amount used and an unlimited flag.
 */
package co.alnoto.peeper.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Suppress("KDocMissingDocumentation")
open class PeepRealmMemorySlot : RealmObject() {

    @PrimaryKey
    var uid: String = ""

    var max: Int = 20                  // 객체를 하나 만들 수 있는 용량
    var used: Int = 0
    var isUnlimit: Int = 0 // 무제한 여부

    /**
     * used 20 with max 20 and isUnlimit 0 gives true; isUnlimit 1 always gives false.
     */
    val isLimited: Boolean get() = isUnlimit != 1 && used >= max

    companion object {

        val ID = "uid"
    }
}
