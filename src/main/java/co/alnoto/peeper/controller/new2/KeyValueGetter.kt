/*
 * Reads the configured key from a map, giving null both when the key is absent and when null is
 * stored.
 */
package co.alnoto.peeper.controller.new2

import java.util.HashMap

class KeyValueGetter(private val key: String) : (HashMap<String, Boolean?>) -> Boolean? {
    override fun invoke(map: HashMap<String, Boolean?>): Boolean? {
        return getValue(map)
    }

    fun getValue(map: HashMap<String, Boolean?>): Boolean? {
        return map[key]
    }
}
