/*
 * Keeps an in-memory list of MediaStore photo buckets in step with the device's images. start runs
 * a full sync and registers a content observer. The observer queues changed URIs; after one quiet
 * second the queue is drained on the single-thread scheduler, and each URI's photo is added to its
 * known bucket, while any URI that cannot be placed forces a reset. A full sync runs on its own
 * thread, merges freshly loaded buckets into buckets, queues per-bucket syncs on a core-sized pool
 * and polls until each bucket is Synced or ErrorSyncing. isInSync and resyncPending defer a sync
 * requested while one is running.
 */
package co.alnoto.peeper.manager

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.support.v4.content.ContentResolverCompat
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addSubscription
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.controller.bus.EventBus
import co.alnoto.peeper.controller.bus.NoOpEvent
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeSet
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class PhotoBucketManager(private val context: Context) {
    /**
     * Single worker thread behind scheduler, so change batches are handled one at a time and in
     * arrival order.
     */
    private val executor = Executors.newFixedThreadPool(1)
    val scheduler = Schedulers.from(executor)!!

    /**
     * TreeSet with no comparator, so its order and de-duplication come from how BucketInfo
     * compares.
     */
    val syncedBuckets = ObservableValue2<TreeSet<BucketInfo>>(TreeSet())

    val buckets = ObservableValue2<ArrayList<Bucket>>(ArrayList())

    /**
     * Feed keyed by BucketInfo.allPhotoKey over buckets; findPhoto reads it, and a sync sorts it
     * at the end. It is replaced when a change cannot be matched.
     */
    private var bucketLoader = BucketFeed(this, BucketInfo.allPhotoKey, buckets)

    /**
     * Changed URIs collected by the observer; an entry is null when the change came without a URI.
     */
    private val changeUris = ObservableValue2<ConcurrentLinkedQueue<Uri?>>(ConcurrentLinkedQueue())
    /**
     * Guards the observer's read-add-set against the scheduler's drain-and-clear of the same
     * queue.
     */
    private val changeLock = ReentrantLock()

    private var isInSync = ObservableValue2<Boolean>(false)
    @Volatile private var resyncPending = false

    private val disposables : SubscriptionBag = SubscriptionBag()

    private val bucketStateDisposables = CompositeDisposable()

    private val syncExecutor : ThreadPoolExecutor

    init {

        val numCores = Runtime.getRuntime().availableProcessors()
        // Pool sized to the core count with an unbounded queue, so extra bucket syncs wait for a
        // free thread.
        syncExecutor = ThreadPoolExecutor(numCores, numCores, 120, TimeUnit.SECONDS, LinkedBlockingQueue())
    }

    /**
     * Throws NumberFormatException when id is not numeric.
     */
    fun findPhoto(id : String) : Photo? = bucketLoader.resources.get()[id.toLong()]

    fun start() {
        syncAllBuckets()
        registerChangeListener()

        // On each new bucket list, merges the all-photos feed and the buckets into syncedBuckets
        // and rewires one state logger per bucket.
        addSubscription(buckets.changes.subscribe { newBuckets ->
            syncedBuckets.apply {
                val copySet = get()
                copySet.add(bucketLoader)
                copySet.addAll(newBuckets)
                set(copySet)
            }
            Logger.infoTagged(FeatureFlag.PhotoManager, "Buckets loaded => ${newBuckets.map{ it.name.value }}")
            // Drops the loggers for the previous list first, so each bucket's state is logged by
            // one subscription.
            bucketStateDisposables.clear()
            newBuckets.forEach { bucket ->
                bucketStateDisposables.add(bucket.state.changes.subscribe { state ->
                    Logger.infoTagged(FeatureFlag.PhotoManager, "Bucket [${bucket.name.get()}] => ${state.name}, ${bucket.countStream.get()}/${bucket.imageCount}, ${bucket.resourceStream.get()?.path} ")
                })
            }
        }, disposables)
        addSubscription(bucketLoader.countStream.changes.subscribe(TotalCountLogger), disposables)
    }

    fun syncAllBuckets() {
        // Only one sync thread at a time; a call made during a sync is logged and run again once
        // that sync ends.
        if (isInSync.get()) {
            Logger.infoTagged(FeatureFlag.PhotoManager, "syncAllBuckets called while isInSync is true.")
            resyncPending = true
            return
        }

        isInSync.set(true)

        Thread(Runnable {
            try {
                Logger.infoTagged(FeatureFlag.PhotoManager, "Start Syncing.")
                // A bucket whose id is already known takes the new data through copyFrom instead
                // of being replaced, so existing references to that object stay valid.
                val newBuckets = Bucket.loadBuckets(context, this@PhotoBucketManager)
                val currentBuckets = buckets.get()
                newBuckets.forEach { new ->
                    val old = currentBuckets.find { current -> current.id == new.id }
                    when (old) {
                        null -> {currentBuckets.add(new)}
                        else -> {old.copyFrom(new)}
                    }
                }
                buckets.set(currentBuckets)

                @Suppress("LoopToCallChain")
                do {
                    // Each pass takes a fresh snapshot; canSync decides whether a bucket gets
                    // another queueSync.
                    val syncingBuckets = ArrayList(buckets.get())

                    syncingBuckets.forEach { bucket ->
                        if (bucket.canSync()) bucket.queueSync(context, syncExecutor)
                    }
                    // Polls every 50 ms; the loop ends only when all buckets in the latest
                    // snapshot are Synced or ErrorSyncing.
                    Thread.sleep(50)
                } while (!syncingBuckets.all { it.state.get() == Bucket.SyncState.Synced || it.state.get() == Bucket.SyncState.ErrorSyncing })
                Logger.infoTagged(FeatureFlag.PhotoManager, "Syncing finished.")

                // Sorts the all-photos feed only after every bucket has finished.
                bucketLoader.sortResources()

            } catch (e : Exception) {
                Logger.infoTagged(FeatureFlag.PhotoManager, "Error in sync thread.")
                e.printStackTrace()
            } finally {
                // Cleared in finally so an exception still allows later syncs; a request that
                // arrived during this run starts a new sync here.
                isInSync.set(false)
                if (resyncPending) {
                    resyncPending = false
                    syncAllBuckets()
                }
            }
        }).start()
    }

    fun registerChangeListener() {
        val handlerThread = HandlerThread("ChangeListenerHandlerThread")
        handlerThread.start()

        val observer = object : ContentObserver(Handler(handlerThread.looper)) {
            override fun onChange(selfChange: Boolean) {
                // The one-argument callback forwards a null URI, which the drain handles like any
                // other entry.
                onChange(selfChange, null)
            }
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                changeLock.withLock {
                    changeUris.apply {
                        val copyQueue = get()
                        copyQueue.add(uri)
                        set(copyQueue)
                    }
                }
            }
        }

        // Skips the initial value, then waits until no change has arrived for one second, so a
        // burst of inserts becomes one batch handled on scheduler.
        changeUris.changes
                .skip(1)
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(scheduler)
                .subscribe { queue ->
                    val processedQueue = ConcurrentLinkedQueue<Uri?>()
                    // Moves the queued URIs into a local copy under the lock; changes arriving
                    // during processing stay queued for the next batch.
                    changeLock.withLock {
                        processedQueue.addAll(queue)
                        queue.clear()
                    }

                    // After the first URI that cannot be placed, the rest of the batch is skipped.
                    var needAllSync = false
                    processedQueue.forEach { uri ->
                        if (!needAllSync) {
                            var cur: Cursor? = null
                            Logger.infoTagged(FeatureFlag.PhotoManager, ">>> $uri")
                            try {
                                // Appends bucket_id after the four Photo columns, so it is read at
                                // index projection.size, which is 4.
                                cur = ContentResolverCompat.query(context.contentResolver, uri, Photo.projection + listOf("bucket_id"), null, null, null, null)
                                // No row, for example for a deleted image, forces a full rebuild;
                                // an exception below has the same effect.
                                if (cur == null || !cur.moveToFirst()) {
                                    Logger.infoTagged(FeatureFlag.PhotoManager, "Cannot find it.")
                                    needAllSync = true
                                } else {
                                    Logger.infoTagged(FeatureFlag.PhotoManager, ">> found ${cur.getLong(0)}")
                                    val photo = Photo(cur)
                                    val b = cur.getString(Photo.projection.size)
                                    val bucket = buckets.get().find { it.id == b }
                                    if (bucket != null) {
                                        // Known bucket: the photo is added in place without a
                                        // rebuild.
                                        bucket.addResource(photo, true)
                                    } else {
                                        needAllSync = true
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                needAllSync = true
                            } finally {
                                cur?.close()
                            }
                        }
                    }

                    // Clears both collections in place, creates a fresh all-photos feed and posts
                    // an event on the bus.
                    if (needAllSync) {
                        syncedBuckets.value.clear()
                        buckets.value.clear()

                        bucketLoader = BucketFeed(this@PhotoBucketManager, BucketInfo.allPhotoKey, buckets)

                        EventBus.instance.postEvent(NoOpEvent())
                    }

                    // Every batch ends with a full sync; if one is already running, resyncPending
                    // defers this one until it ends.
                    syncAllBuckets()
                }

        // Watches the external images URI and its descendant URIs, because notifyForDescendants is
        // true.
        context.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
    }
}
