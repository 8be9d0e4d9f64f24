/*
 * Group choice, with UnSelected as the value before choosing.
 */
package co.alnoto.peeper.controller.charge

enum class IdolGroup {
    UnSelected,
    Exo,
    Bts,
    Got7,
    Seventeen
}
