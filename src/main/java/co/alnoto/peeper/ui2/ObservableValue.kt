/*
 * Keeps a value that both data binding and RxJava can observe. Each change notifies binding
 * listeners and pushes a ValueBox through a BehaviorSubject, which replays the latest box to new
 * subscribers. Boxing lets a null value travel through RxJava, which rejects null items.
 */
package co.alnoto.peeper.ui2

import android.databinding.ObservableField
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class ObservableValue<T>(value: T? = null) : ObservableField<T>() {
    private var box: ValueBox<T?>
    private val subject: BehaviorSubject<ValueBox<T?>>

    init {
        this.box = ValueBox(value)
        subject = BehaviorSubject.createDefault(this.box)
    }

    override fun get(): T? {
        return box.value
    }

    override fun set(value: T?) {
        this.box = ValueBox(value)
        // Calls super, not this class's notifyChange, so the subject gets exactly one box for each
        // change.
        super.notifyChange()
        subject.onNext(this.box)
    }

    var value: T?
        @Synchronized
        get() = box.value
        @Synchronized
        set(value) {
            this.box = ValueBox(value)
            super.notifyChange()
            subject.onNext(this.box)
        }

    val changes: Observable<ValueBox<T?>>
        get() = subject

    fun asSetter() : (T?) -> Unit {
        return {
            set(it)
        }
    }

    override fun notifyChange() {
        super.notifyChange()
        subject.onNext(box)
    }
}
