/*
 * Pending feed gift addressed to one user, with mutable feeds, fired flag and time it was last
 * queued.
 */
package co.alnoto.peeper.manager

import co.alnoto.peeper.model.UserId

data class PendingFeedGiftToUser(val userId: UserId,
                                 override var feeds: Feeds,
                                 override var isFired: Boolean,
                                 override var lastQueued: Long) : PendingFeedGift {
}
