/*
 * Predicate that passes maps containing the configured key, even when the value stored there is
 * null or false.
 */
package co.alnoto.peeper.controller.new2

import io.reactivex.functions.Predicate

import java.util.HashMap

class KeyPresentFilter(private val key: String) : Predicate<HashMap<String, Boolean?>> {
    override fun test(t: HashMap<String, Boolean?>): Boolean {
        return hasKey(t)
    }

    fun hasKey(it: HashMap<String, Boolean?>): Boolean {
        return it.containsKey(key)
    }
}
