/*
 * Aggregates the photos of a changing bucket list into one ordered map and derives a count stream
 * and a single-photo stream from it. Each emission of the bucket list rebuilds the per-bucket
 * subscriptions, and each bucket's photo map is merged into resources. Every set of resources
 * fires resources.changes, which drives both derived pipelines on photoManager.scheduler with
 * delivery on the main thread. sortResources reorders the same map in place.
 */
package co.alnoto.peeper.manager

import co.alnoto.peeper.App
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addSubscription
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.locks.ReentrantLock

@Suppress("MemberVisibilityCanPrivate")
class BucketFeed(
    val photoManager: PhotoBucketManager,
    private val feedId: String,
    buckets: ObservableValue2<ArrayList<Bucket>>
) :
    BaseFeed() {
    override val id: String get() {
        return feedId
    }

    /**
     * BaseFeed.compareTo subtracts these values, so a fixed 100 orders this feed by the other
     * feed's value, with ties falling back to id hashes.
     */
    override fun randomNumber(): Int {
        return 100
    }

    private val lock: ReentrantLock = ReentrantLock()
    override val resources: ObservableValue2<LinkedHashMap<Long, Photo>> =
        ObservableValue2(LinkedHashMap())
    override val resourceStream: ObservableValue<Photo?> = ObservableValue(null)
    override val countStream: ObservableValue2<Int> = ObservableValue2(0)
    override val name: ObservableValue2<String?> =
        ObservableValue2(App.instance.getString(R.string.ImageShare_Option_Bucket_All))

    val disposables = SubscriptionBag()
    private val bucketDisposables = CompositeDisposable()

    init {
        // Latest-only backpressure may skip intermediate sizes, but countStream always ends on the
        // newest map's size.
        resources.changes.toFlowable(BackpressureStrategy.LATEST)
            .observeOn(photoManager.scheduler)
            .map(BucketFeedSizeMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .onBackpressureLatest()
            .subscribe(countStream.asSetter())
            .addSubscription(disposables)
        // Empty maps are filtered out, so resourceStream keeps its previous photo instead of being
        // set when resources is empty.
        resources.changes.toFlowable(BackpressureStrategy.LATEST)
            .observeOn(photoManager.scheduler)
            .filter(NonEmptyPredicate)
            .map(LatestItemMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .onBackpressureLatest()
            .subscribe(resourceStream.asSetter())
            .addSubscription(disposables)

        bucketDisposables.addSubscription(disposables)
        buckets.changes.subscribe { bucketsList ->
            bucketDisposables.clear()
            bucketsList.forEach { eachBucket ->
                eachBucket.resources.changes
                    .observeOn(photoManager.scheduler)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .subscribe { directoryItemList: Map<Long, Photo> ->
                        val allResources = resources.get()
                        // Keys from earlier buckets are kept; a repeated key takes the new value
                        // but keeps its original position in the LinkedHashMap.
                        allResources.putAll(directoryItemList)
                        resources.set(allResources)       /// EVENT
                    }
                    .let { bucketDisposables.add(it) }
            }
        }.addSubscription(disposables)
    }

    fun sortResources() {
        Observable.just(1)
            .observeOn(photoManager.scheduler)
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribe {
                val sortedList = resources.get().values.sortedWith(ItemOrderComparator)
                // A LinkedHashMap iterates in insertion order, so clearing and refilling it
                // applies the sort; notifyChange then pushes the reordered map through both
                // pipelines.
                resources.value.clear()
                sortedList.forEach { sortedItem ->
                    resources.value[sortedItem.mediaId] = sortedItem
                }
                resources.notifyChange()
                Logger.debug(
                    FeatureFlag.PhotoManager,
                    "Reordering of resources [allAlbum] finished."
                )
            }
            .addSubscription(disposables)
    }
}
