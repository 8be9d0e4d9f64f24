/*
 * Maps integer share-status codes to enum values.
 */
package co.alnoto.peeper.http.model

enum class ShareStatus(val code: Int) {

    Normal(1),
    Deactivating(8),
    Deactivation(9);

    companion object {
        fun fromCode(code: Int?): ShareStatus {
            var result: ShareStatus? = null

            for (type in values()) {
                if (type.code == code) {
                    result = type
                    break
                }
            }

            // Null or unknown codes default to Normal, so fromCode(5) gives Normal while
            // fromCode(8) gives Deactivating.
            if (result == null)
                result = Normal

            return result
        }
    }
}
