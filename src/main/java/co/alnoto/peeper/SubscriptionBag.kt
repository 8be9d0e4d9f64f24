package co.alnoto.peeper

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * Holds RxJava 2 disposables and RxJava 1 subscriptions so a screen can release them together.
 * clear() disposes everything held and leaves the bag ready for reuse.
 */
class SubscriptionBag {
    private val disposables = CompositeDisposable()
    private val subscriptions = CompositeSubscription()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun addSubscription(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    fun addSubscription(disposable: Disposable) {
        addDisposable(disposable)
    }

    fun addSubscription(bag: SubscriptionBag) {
        addBag(bag)
    }

    /**
     * Clearing this bag also clears the nested one.
     */
    fun addBag(bag: SubscriptionBag) {
        addDisposable(Disposables.fromAction { bag.clear() })
    }

    fun clear() {
        disposables.clear()
        subscriptions.clear()
    }
}

// addTo as a plain call, and the other names the screens use for it; each only puts the disposable into the bag.
@JvmName("addToOf")
fun addTo(disposable: Disposable, bag: SubscriptionBag) = bag.addDisposable(disposable)
infix fun Disposable.addToBag(bag: SubscriptionBag) = bag.addDisposable(this)
@JvmName("addToBagOf")
fun addToBag(disposable: Disposable, bag: SubscriptionBag) = bag.addDisposable(disposable)
fun Disposable.addToDisposeBag(bag: SubscriptionBag) = bag.addDisposable(this)
@JvmName("addToDisposeBagOf")
fun addToDisposeBag(disposable: Disposable, bag: SubscriptionBag) = bag.addDisposable(disposable)
fun Disposable.addDisposable(bag: SubscriptionBag) = bag.addDisposable(this)
@JvmName("addDisposableOf")
fun addDisposable(disposable: Disposable, bag: SubscriptionBag) = bag.addDisposable(disposable)
fun Disposable.addSubscription(bag: SubscriptionBag) = bag.addDisposable(this)
@JvmName("addSubscriptionOf")
fun addSubscription(disposable: Disposable, bag: SubscriptionBag) = bag.addDisposable(disposable)
fun addSubscription(subscription: Subscription, bag: SubscriptionBag) = bag.addSubscription(subscription)
fun Disposable.addToDisposables(bag: SubscriptionBag) = bag.addDisposable(this)
fun addBag(disposable: Disposable, bag: SubscriptionBag) = bag.addDisposable(disposable)
infix fun Disposable.putSubscription(bag: SubscriptionBag) = bag.addDisposable(this)
fun Disposable.disposeWith(bag: SubscriptionBag) = bag.addDisposable(this)
