/*
 * Turns a null string into the empty string and returns non-null strings unchanged.
 */
package co.alnoto.peeper.controller.new2

object NullToEmptyString : (String?) -> String {
    override fun invoke(s: String?): String {
        return orEmpty(s)
    }

    fun orEmpty(s: String?): String {
        return s ?: ""
    }
}
