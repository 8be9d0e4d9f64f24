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

// The other names the screens use for addTo; each only puts the disposable into the bag.
infix fun Disposable.addToBag(bag: SubscriptionBag) = bag.addDisposable(this)
fun addToBag(disposable: Disposable, bag: SubscriptionBag) = bag.addDisposable(disposable)
fun Disposable.addToDisposeBag(bag: SubscriptionBag) = bag.addDisposable(this)
fun addToDisposeBag(disposable: Disposable, bag: SubscriptionBag) = bag.addDisposable(disposable)
fun Disposable.addDisposable(bag: SubscriptionBag) = bag.addDisposable(this)
fun addDisposable(disposable: Disposable, bag: SubscriptionBag) = bag.addDisposable(disposable)
fun Disposable.addSubscription(bag: SubscriptionBag) = bag.addDisposable(this)
fun addSubscription(disposable: Disposable, bag: SubscriptionBag) = bag.addDisposable(disposable)
fun Disposable.addToDisposables(bag: SubscriptionBag) = bag.addDisposable(this)
fun addBag(disposable: Disposable, bag: SubscriptionBag) = bag.addDisposable(disposable)
infix fun Disposable.putSubscription(bag: SubscriptionBag) = bag.addDisposable(this)
fun Disposable.disposeWith(bag: SubscriptionBag) = bag.addDisposable(this)
