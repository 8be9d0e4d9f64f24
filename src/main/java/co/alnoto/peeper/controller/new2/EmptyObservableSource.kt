/*
 * ObservableSource that ignores every subscriber: it never calls onSubscribe, so the observer gets
 * no Disposable, completion or error.
 */
package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.ui2.ValueBox

import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Observable

object EmptyObservableSource : ObservableSource<ObservableSource<out Observable<ValueBox<Long>>>> {
    override fun subscribe(it: Observer<in ObservableSource<out Observable<ValueBox<Long>>>>) {
        // Never emits anything.
    }
}
