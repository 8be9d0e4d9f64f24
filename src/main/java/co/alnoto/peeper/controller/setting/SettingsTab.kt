/*
 * Maps integer codes to settings tabs; unmatched codes such as 7 give Invalid.
 */
package co.alnoto.peeper.controller.setting

enum class SettingsTab(val value: Int) {
    Invalid(-1),
    Profile(0),
    Status(1),
    Shipping(2);

    companion object {
        fun fromValue(value: Int): SettingsTab = values().firstOrNull { it.value == value } ?: Invalid
    }
}
