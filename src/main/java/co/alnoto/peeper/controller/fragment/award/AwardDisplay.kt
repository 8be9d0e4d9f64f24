package co.alnoto.peeper.controller.fragment.award

/**
 * Has no members and only tags implementing types.
 */
interface AwardDisplay {
    // Marker Interface
}
