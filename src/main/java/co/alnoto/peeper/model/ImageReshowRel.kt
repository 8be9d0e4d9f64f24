/*
 * Image reshow relations keyed by integer code; from maps null or unmatched codes to Invalid.
 */
package co.alnoto.peeper.model

enum class ImageReshowRel(val intValue: Int) {
    Invalid(-1),
    None(0x0001),
    Reshow(0x0002),
    Group(0x0003),
    Undo(0x0009);

    companion object {
        fun from(integer: Int?) : ImageReshowRel {
            return values().find { it.intValue == integer } ?: Invalid
        }
    }
}
