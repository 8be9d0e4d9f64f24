/*
 * Sharing levels with fixed int codes 0 to 3. from() throws NoSuchElementException for any other
 * code.
 */
package co.alnoto.peeper.model

enum class SharePermission(val intValue: Int) {

    selectedFriends(0),
    friends(1),
    group(2),
    all(3);

    companion object {
        fun from(findValue: Int): SharePermission = SharePermission.values().first { it.intValue == findValue }
    }
}
