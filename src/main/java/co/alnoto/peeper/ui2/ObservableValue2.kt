package co.alnoto.peeper.ui2

import android.databinding.ObservableField
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The non-null counterpart of ObservableValue: an ObservableField that always holds a value and
 * exposes each change, starting with the current value, as an Rx stream of the plain values.
 */
class ObservableValue2<T>(value: T) : ObservableField<T>() {
    private var current: T = value
    private val subject: BehaviorSubject<ValueBox<T>> = BehaviorSubject.createDefault(ValueBox(value))

    var value: T
        @Synchronized get() = current
        @Synchronized set(value) = set(value)

    override fun get(): T {
        return current
    }

    override fun set(value: T) {
        current = value
        super.notifyChange()
        subject.onNext(ValueBox(value))
    }

    /**
     * The current value first, then every later one.
     */
    val changes: Observable<T>
        get() = subject.map { it.value }

    fun asObservable(): Observable<T> = changes

    fun asSetter(): (T) -> Unit {
        return {
            set(it)
        }
    }

    /**
     * Re-emits the current value even though it is unchanged.
     */
    override fun notifyChange() {
        super.notifyChange()
        subject.onNext(ValueBox(current))
    }
}
