/*
 * Callback with one method receiving a setting's current checked state.
 */
package co.alnoto.peeper.controller.setting

interface SettingListener {
    fun onSettingChanged(curChecked: Boolean)
}
