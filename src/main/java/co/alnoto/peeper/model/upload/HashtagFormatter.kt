/*
 * Normalizes free text into a hashtag string.
 */
package co.alnoto.peeper.model.upload

object HashtagFormatter {
    /**
     * Returns a formatted, normalized hashtag.
     */
    fun formatHashtags(text: String, withSpace: Boolean): String {
        // 'a#b  c' splits into a, b, c, giving '#a#b#c', or ' #a #b #c' with spaces.
        val tags = text.replace("#", " ").split(" ").filter { it.isNotEmpty() }
        return if (tags.isEmpty()) ""
        else {
            if (withSpace) " #" + tags.joinToString(" #")
            else "#" + tags.joinToString("#")
        }
    }
}
