/*
 * Stream filter that passes only photo maps with at least one entry.
 */
package co.alnoto.peeper.manager

import io.reactivex.functions.Predicate

object NonEmptyPredicate : Predicate<LinkedHashMap<Long, Photo>> {
    override fun test(it: LinkedHashMap<Long, Photo>): Boolean {
        return it.size > 0
    }
}
