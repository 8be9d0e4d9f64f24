/*
 * Mutable state of a queued gift: amount, last add time, sent flag.
 */
package co.alnoto.peeper.manager

interface PendingFeedGift {
    var lastQueued: Long
    var feeds: Feeds
    var isFired: Boolean
}
