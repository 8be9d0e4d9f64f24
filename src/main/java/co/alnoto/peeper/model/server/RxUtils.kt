/*
 * Extension helpers that fill observable holders from server data. A non-null payload either
 * updates the model already held, in place, or wraps a new one built by PeepObjectFactory. A null
 * payload changes nothing.
 */
package co.alnoto.peeper.model.server

import android.databinding.ObservableField
import android.databinding.ObservableInt
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.cache.Identifiable
import co.alnoto.peeper.model.cache.PeepModel
import co.alnoto.peeper.model.cache.PeepObjectFactory
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.ValueBox

/**
 * An existing model keeps its identity and is updated from b; otherwise the factory output is cast
 * to T, so the factory must return a T for this J.
 */
fun <J : Identifiable, T: PeepModel<J>> ObservableField<T>.updateOrSet(b: J?, peeper: Peeper) {
    b?.let {
        val currObserved = get()
        if(currObserved != null){
            currObserved.update(it)
            // The held reference does not change, and ObservableField.set only notifies on a new
            // value, so the change is signalled explicitly.
            notifyChange()
        } else {
            set(PeepObjectFactory.create(it, peeper) as T)

        }
    }
}

/**
 * Handles the boxed form: an empty field and a box holding null both lead to a new ValueBox.
 */
fun <J : Identifiable, T: PeepModel<J>> ObservableField<ValueBox<T>>.updateOrSetNullable(b: J?, peeper: Peeper) {
    b?.let {
        val currObserved = get()?.value
        if(currObserved != null){
            currObserved.update(it)
            notifyChange()
        } else {
            set(ValueBox(PeepObjectFactory.create(it, peeper) as T))
        }
    }
}

fun <J : Identifiable, T: PeepModel<J>> ObservableValue2<T>.updateOrSet(b: J?, peeper: Peeper) {
    b?.let {
        val currObserved = get()
        if(currObserved != null){
            currObserved.update(it)
            notifyChange()
        } else {
            set(PeepObjectFactory.create(it, peeper) as T)

        }
    }
}

fun <J : Identifiable, T: PeepModel<J>> ObservableValue<T>.updateOrSet(b: J?, peeper: Peeper) {
    b?.let {
        val currObserved = get()
        if(currObserved != null){
            currObserved.update(it)
            notifyChange()
        } else {
            set(PeepObjectFactory.create(it, peeper) as T)
        }
    }
}

fun <T> ObservableValue2<T>.setIfNotNull(o: T?){
    o?.let{value = it}
}

fun <T> ObservableField<T>.setIfNotNull(o: T?){
    o?.let{set(it)}
}

/**
 * Maps the server's int flag: 1 gives true, any other number gives false, and null leaves the
 * field as it is.
 */
fun ObservableField<Boolean>.setIfNotNull(integer: Int?){
    integer?.let{set(it == 1)}
}

fun ObservableInt.setIfNotNull(integer: Int?){
    integer?.let{set(it)}
}
