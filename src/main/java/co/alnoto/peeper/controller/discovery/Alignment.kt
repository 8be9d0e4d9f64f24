package co.alnoto.peeper.controller.discovery

/**
 * The values are declared left to right, so their ordinals run 0, 1, 2.
 */
enum class Alignment {
    Left,
    Center,
    Right
}
