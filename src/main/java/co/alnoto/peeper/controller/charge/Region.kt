/*
 * Region choice, with Unselected meaning none chosen yet.
 */
package co.alnoto.peeper.controller.charge

enum class Region {
    Unselected,
    Korea,
    World
}
