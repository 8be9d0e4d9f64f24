/*
 * Joins any number of values into one string and tests text for Korean or Japanese script. concat
 * and hasSpace both go through joinObjects, which appends each value's string form in order,
 * optionally followed by a space. containsHangul and containsJapanese check each character's
 * Unicode block and stop at the first match.
 */
package co.alnoto.peeper.calendar

class StringUtils {
    companion object {
        fun concat(vararg objects: Any?): String {
            return concatPlain(*objects)
        }

        fun hasSpace(addSpace: Boolean, vararg objects: Any?): String {
            return joinObjects(addSpace, *objects)
        }

        private fun concatPlain(vararg objects: Any?): String {
            return joinObjects(false, *objects)
        }

        private fun joinObjects(addSpace: Boolean, vararg objects: Any?): String {
            // Calling with no values returns an empty string without building anything.
            if (objects.isEmpty()) {
                return ""
            }

            val sb = StringBuilder()
            for (`object` in objects) {
                // StringBuilder.append writes a null value as the text null.
                sb.append(`object`)
                // The space follows every value, including the last, so hasSpace(true, "a", 1)
                // gives "a 1 " with a trailing space.
                if (addSpace) {
                    sb.append(" ")
                }
            }

            return sb.toString()
        }

        fun containsHangul(charSequence: CharSequence): Boolean {
            // Each UTF-16 char is tested on its own, and an empty sequence returns false.
            for (c in charSequence.toString().toCharArray()) {
                if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HANGUL_JAMO
                    || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO
                    || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HANGUL_SYLLABLES
                ) {
                    return true
                }
            }
            return false
        }

        fun containsJapanese(charSequence: CharSequence): Boolean {
            for (c in charSequence.toString().toCharArray()) {
                if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HIRAGANA
                    || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.KATAKANA
                    || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                ) {
                    return true
                }
            }

            return false
        }
    }

}
