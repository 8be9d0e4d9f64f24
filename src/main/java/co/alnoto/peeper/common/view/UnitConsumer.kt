package co.alnoto.peeper.common.view

import io.reactivex.functions.Consumer

object UnitConsumer : Consumer<Any> {
    /**
     * Subscribing with this runs upstream side effects while dropping every value.
     */
    override fun accept(t: Any) {
        // Ignores the emitted value
    }
}
