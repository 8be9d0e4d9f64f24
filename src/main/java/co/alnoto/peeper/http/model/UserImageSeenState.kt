/*
 * Names four image-seen states by integer codes from -2 to 1; the companion object is empty and
 * provides no lookup.
 */
package co.alnoto.peeper.http.model

/**
 * User Image Seen State
 */
enum class UserImageSeenState(val intValue: Int) {

    INVALID(-2),
    EmptyImage(-1),
    SeeAllImage(0),
    HasNewImage(1);

    companion object
}
