/*
 * Pending gift aimed at one image, merged and sent by FeedGiftQueue.
 */
package co.alnoto.peeper.manager

import co.alnoto.peeper.model.ImageId

data class PendingFeedGiftToImage(
    val imageId: ImageId, override var feeds: Feeds, override var isFired: Boolean, override var lastQueued: Long
) : PendingFeedGift
