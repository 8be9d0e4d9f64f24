package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.ui2.ValueBox

import io.reactivex.ac
import io.reactivex.ae
import io.reactivex.y

/**
 * Subscribing never signals anything to the subscriber.
 */
object EmptyObservableSource : ac<ac<out y<ValueBox<Long>>>> {
    override fun subscribe(it: ae<in ac<out y<ValueBox<Long>>>>) {
        // Never emits anything.
    }
}
