package co.alnoto.peeper.ui2

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.databinding.ObservableLong
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Runs the action on the main thread after delayMillis (0: as soon as the main thread is free).
 * Disposing the result cancels an action that has not run yet.
 */
fun runDelayed(delayMillis: Long = 0L, action: () -> Unit): Disposable =
        AndroidSchedulers.mainThread().scheduleDirect({ action() }, delayMillis, TimeUnit.MILLISECONDS)

/**
 * Maps each item and drops the items the mapper turns into null.
 */
fun <T, R> Observable<T>.mapNotNull(mapper: (T) -> R?): Observable<R & Any> =
        concatMap { item -> mapper(item)?.let { Observable.just<R & Any>(it) } ?: Observable.empty<R & Any>() }

/**
 * The boxed values, without the empty boxes.
 */
fun <T> Observable<ValueBox<T>>.unwrap(): Observable<T & Any> =
        filter { it.value != null }.map { it.value!! }

/**
 * Maps the boxed value, which may be null.
 */
fun <T, R> Observable<ValueBox<T>>.mapValue(mapper: (T) -> R): Observable<R> = map { mapper(it.value) }

/**
 * Maps the boxed value, which may be null, and boxes the result again.
 */
fun <T, R> Observable<ValueBox<T>>.mapTo(mapper: (T) -> R): Observable<ValueBox<R>> = map { ValueBox(mapper(it.value)) }

/**
 * Pushes each item into the field. Disposing the result stops it.
 */
fun <T> bindTo(source: Observable<T>, target: ObservableField<in T>): Disposable = source.subscribe { target.set(it) }

/**
 * The field's current value, then each change; null values are skipped.
 */
fun <T> ObservableField<T>.toObservable(): Observable<T & Any> =
        fieldChanges(this) { it.get() }.filter { it.value != null }.map { it.value!! }

fun ObservableInt.toObservable(): Observable<Int> = fieldChanges(this) { it.get() }.map { it.value }

fun ObservableLong.toObservable(): Observable<Long> = fieldChanges(this) { it.get() }.map { it.value }

fun ObservableBoolean.toObservable(): Observable<Boolean> = fieldChanges(this) { it.get() }.map { it.value }

fun <T> Observable<ValueBox<T>>.toObservable(): Observable<T & Any> = unwrap()

/**
 * The field's current value, boxed so that null travels too, then each change.
 */
fun <T> ObservableField<T>.observeValue(): Observable<ValueBox<T>> = fieldChanges(this) { it.get() }

fun <T> ObservableField<T>.asObservable(): Observable<T & Any> = toObservable()

private fun <F : android.databinding.Observable, T> fieldChanges(field: F, read: (F) -> T): Observable<ValueBox<T>> =
        Observable.create { emitter ->
            val callback = object : android.databinding.Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: android.databinding.Observable?, propertyId: Int) {
                    emitter.onNext(ValueBox(read(field)))
                }
            }
            field.addOnPropertyChangedCallback(callback)
            emitter.setCancellable { field.removeOnPropertyChangedCallback(callback) }
            emitter.onNext(ValueBox(read(field)))
        }

/**
 * The same helpers for callers that name them through this object.
 */
object ObservableUtils {
    fun <T> fromField(field: ObservableField<T>): Observable<T & Any> = field.toObservable()

    fun <T> toObservable(source: Observable<ValueBox<T>>): Observable<T & Any> = source.unwrap()

    fun <T> unwrap(source: Observable<ValueBox<T>>): Observable<T & Any> = source.unwrap()

    fun <T, R> mapNotNull(source: Observable<T>, mapper: (T) -> R?): Observable<R & Any> = source.mapNotNull(mapper)

    fun <T, R> map(source: Observable<ValueBox<T>>, mapper: (T) -> R): Observable<R> = source.mapValue(mapper)

    fun <T> observeValue(field: ObservableField<T>): Observable<T & Any> = field.toObservable()

    fun observeValue(field: ObservableInt): Observable<Int> = field.toObservable()

    fun <T> observe(source: Observable<ValueBox<T>>): Observable<T & Any> = source.unwrap()

    fun <T> asObservable(source: Observable<ValueBox<T>>): Observable<T & Any> = source.unwrap()

    fun <T> bindTo(source: Observable<T>, target: ObservableField<T>): Disposable = co.alnoto.peeper.ui2.bindTo(source, target)

    fun bindTo(source: Observable<Int>, target: ObservableInt): Disposable = source.subscribe { target.set(it) }

    /**
     * The field's current value alone.
     */
    fun <T> singleOf(field: ObservableField<T>): Observable<T & Any> = field.toObservable().take(1)
}
