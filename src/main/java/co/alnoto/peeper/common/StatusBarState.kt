/*
 * Sealed base for status-bar states, each carrying a UI option flag value.
 */
package co.alnoto.peeper.common

sealed class StatusBarState(uiOption: Int) {

    val uiOption: Int = uiOption

}
