package co.alnoto.peeper.ui2

import android.databinding.ObservableField
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * An ObservableField that also exposes each change as an Rx stream. Values are boxed because
 * RxJava 2 rejects null items.
 */
class ObservableValue<T>(value: T? = null) : ObservableField<T>() {
    private var value: ValueBox<T?>
    private val changes: BehaviorSubject<ValueBox<T?>>

    init {
        this.value = ValueBox(value)
        // The BehaviorSubject replays the current box to each new subscriber.
        changes = BehaviorSubject.createDefault(this.value)
    }

    override fun get(): T? {
        return value.value
    }

    override fun set(value: T?) {
        this.value = ValueBox(value)
        super.notifyChange()
        changes.onNext(this.value)
    }

    @Synchronized
    fun getValue(): T? {
        return value.value
    }

    @Synchronized
    fun setValue(value: T?) {
        this.value = ValueBox(value)
        super.notifyChange()
        changes.onNext(this.value)
    }

    val changeStream: Observable<ValueBox<T?>>
        get() = changes

    fun asSetter() : (T?) -> Unit {
        return {
            set(it)
        }
    }

    /**
     * Re-emits the current box even though the value is unchanged.
     */
    override fun notifyChange() {
        super.notifyChange()
        changes.onNext(value)
    }
}
