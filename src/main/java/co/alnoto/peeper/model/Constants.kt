/*
 * Holds the SHOW_INVITE_FRIENDS action string, scoped under the app's package name.
 */
package co.alnoto.peeper.model

class Constants {

    class Action {
        companion object {
            val SHOW_INVITE_FRIENDS = "co.alnoto.peeper.SHOW_INVITE_FRIENDS"
        }
    }
}
