/*
 * Returns the first element of a list, or null when the list is null or empty.
 */
package co.alnoto.peeper.common.view

object NonEmptyFirstFunction : (ArrayList<String>?) -> String? {
    override fun invoke(list: ArrayList<String>?): String? {
        return if (list != null && list.isNotEmpty()) list.first() else null
    }

}
