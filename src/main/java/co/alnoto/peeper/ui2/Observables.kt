package co.alnoto.peeper.ui2

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function8

/**
 * Combining helpers: each result is recomputed from the latest item of every source once all
 * sources have emitted.
 */
object Observables {

    fun <T1, T2, R> combineLatest(source1: Observable<T1>, source2: Observable<T2>, combiner: (T1, T2) -> R): Observable<R> =
            Observable.combineLatest(source1, source2, BiFunction<T1, T2, R> { a, b -> combiner(a, b) })

    fun <T1, T2, T3, R> combineLatest(source1: Observable<T1>, source2: Observable<T2>, source3: Observable<T3>, combiner: (T1, T2, T3) -> R): Observable<R> =
            Observable.combineLatest(source1, source2, source3, Function3<T1, T2, T3, R> { a, b, c -> combiner(a, b, c) })

    fun <T1, T2, T3, T4, T5, T6, T7, T8, R> combineLatest(
            source1: Observable<T1>, source2: Observable<T2>, source3: Observable<T3>, source4: Observable<T4>,
            source5: Observable<T5>, source6: Observable<T6>, source7: Observable<T7>, source8: Observable<T8>,
            combiner: (T1, T2, T3, T4, T5, T6, T7, T8) -> R): Observable<R> =
            Observable.combineLatest(source1, source2, source3, source4, source5, source6, source7, source8,
                    Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> { a, b, c, d, e, f, g, h -> combiner(a, b, c, d, e, f, g, h) })

    /**
     * True whenever the latest items of both sources are true.
     */
    fun every(source1: Observable<Boolean>, source2: Observable<Boolean>): Observable<Boolean> =
            combineLatest(source1, source2) { a, b -> a && b }.filter { it }

    /**
     * An RxJava 1 stream (such as Realm's asObservable()) as an RxJava 2 one; disposing the result
     * unsubscribes from the source.
     */
    fun <T> toObservable(source: rx.Observable<T>): Observable<T> = Observable.create { emitter ->
        val subscription = source.subscribe({ emitter.onNext(it) }, { emitter.onError(it) }, { emitter.onComplete() })
        emitter.setCancellable { subscription.unsubscribe() }
    }
}
