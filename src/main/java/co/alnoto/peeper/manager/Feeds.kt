/*
 * Feed amount whose plus adds amounts: Feeds(2) + Feeds(3) is Feeds(5).
 */
package co.alnoto.peeper.manager

data class Feeds(val amount: Int) {
    operator fun plus(other: Feeds): Feeds {
        return Feeds(amount + other.amount)
    }
}
