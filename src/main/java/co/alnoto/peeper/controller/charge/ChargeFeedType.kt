/*
 * Selects which of the three product cells ChargeFeedItem shows and buys.
 */
package co.alnoto.peeper.controller.charge

enum class ChargeFeedType {
    Feeds500,
    Feeds1500,
    Feeds3000
}
