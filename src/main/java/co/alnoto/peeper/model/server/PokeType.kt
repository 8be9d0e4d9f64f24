/*
 * Poke kinds with the integer raw values used for them.
 */
package co.alnoto.peeper.model.server

enum class PokeType(val rawValue: Int) {
    noSound(0),
    Sound(1),
    Peeper(10)
}
