/*
 * Holds one model per id in an observable map, so each id maps to one shared instance.
 * updateFromIterable updates existing models in place and builds missing ones through
 * PeepObjectFactory; getOrCreate instead inserts a placeholder from the given factory, flagged
 * isPlaceHolder, which later JSON then updates. Each insertion calls notifyChange, because the map
 * is changed in place rather than replaced.
 */
package co.alnoto.peeper.model.cache

import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.ValueBox
import co.alnoto.peeper.ui2.unwrap
import io.reactivex.functions.Function
import io.reactivex.Observable

/**
 * [PeepObjectCache] is a cache of [PeepModel] objects that can be accessed from JSON or from just an id.
 * It is observable using RxJava2.
 */
class PeepObjectCache<JsonObjectType : Identifiable, V : PeepModel<JsonObjectType>>(private val placeHolderFactory: (id: String) -> V) {

    private val cache = ObservableValue2(HashMap<String, V>())

    fun observe(key: String): Observable<V> {
        // take(1) ends the stream after the first model emitted for this key.
        return cache.changes.map(KeyLookup(key)).unwrap().take(1)
    }

    fun updateFromMap(dict: Map<String, JsonObjectType>, peeper: Peeper) {
        updateFromIterable(dict.values, peeper)
    }

    fun updateElement(element: JsonObjectType, peeper: Peeper) {
        element.id?.let { updateFromMap(mapOf(it to element), peeper) }
    }

    fun updateFromIterable(elements: Iterable<JsonObjectType>, peeper: Peeper) {
        for (element in elements) {
            // Elements without an id are skipped.
            val id = element.id ?: continue

            val model = cache.get()[id]
            if (model != null) {
                Logger.debug(FeatureFlag.PeepObjectCreation, "Updating existing [" + element.javaClass.name + "] " + id)
                model.update(element)
            } else {
                Logger.debug(FeatureFlag.PeepObjectCreation, "Creating new [" + element.javaClass.name + "] " + id)
                val x = PeepObjectFactory.create(element, peeper)
                if (x is PeepModel<*>) {
                    cache.get()[id] = x as V
                    cache.notifyChange()
                }
            }
        }
    }

    fun items(): HashMap<String, V> {
        return cache.get()
    }

    fun getOrCreate(id: String): V {
        // An existing entry, placeholder or real, is returned as is; only a missing id gets a
        // placeholder.
        if (cache.get()[id] == null) {
            val newObj = placeHolderFactory(id)
            newObj.isPlaceHolder.set(true)
            cache.get()[id] = newObj
            cache.notifyChange()
        }

        return cache.get()[id]!!
    }

    fun clear() {
        cache.value.clear()
    }

    private inner class KeyLookup internal constructor(private val key: String) : Function<HashMap<String, V>, ValueBox<V?>> {

        /**
         * A missing key yields an empty box rather than an error.
         */
        override fun apply(elements: HashMap<String, V>): ValueBox<V?> {
            return ValueBox(elements[key])
        }
    }
}
