/*
 * Loads one media-store image bucket's photos in pages and publishes them as observable state. The
 * companion's loadBuckets builds one Bucket per bucket id with its row count. queueSync then runs
 * syncImages on the given executor, which queries one page of rows newest first. It hands the
 * cursor to the manager's scheduler, where the rows are merged into the resources map keyed by
 * media id. Changes to that map feed countStream and resourceStream, and state and queued decide
 * through canSync whether another page may be requested.
 */
package co.alnoto.peeper.manager

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.support.v4.content.ContentResolverCompat
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.firstValue
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock

class Bucket(private val photoManager: PhotoBucketManager, private val bucketId: String, bucketName : String, initialImageCount: Int) : BaseFeed() {
    /**
     * Date taken of the last row read, used as the upper bound for the next page; it is reset to
     * null when a fresh sync begins.
     */
    private var syncKey: Long? = null
    /**
     * Set from a caught exception in syncImages and cleared at the start of a fresh sync.
     */
    private var lastError: Exception? = null
    /**
     * Starts at the count given by the caller and changes only through copyFrom; it is not updated
     * from the resources map.
     */
    var imageCount = initialImageCount
        private set
    private val lock = ReentrantLock()
    override val resources: ObservableValue2<LinkedHashMap<Long, Photo>>
    override val resourceStream: ObservableValue<Photo?>
    override val countStream: ObservableValue2<Int>
    override val name: ObservableValue2<String?> = ObservableValue2(bucketName)
    override val id: String
        get() = bucketId
    val state: ObservableValue2<SyncState>
    /**
     * Set by queueSync and cleared when a page's rows have been merged or the query throws; while
     * it is set, further queueSync calls return without queuing.
     */
    val queued: AtomicBoolean

    /**
     * In syncImages, Initializing, Synced and ErrorSyncing start over from the newest photo,
     * SyncingPaused continues from syncKey, and Syncing returns at once.
     */
    enum class SyncState {
        Initializing,
        Syncing,
        SyncingPaused,
        Synced,
        ErrorSyncing
    }

    /**
     * The first page reads at most 3 rows; each later page reads at most 5000.
     */
    private val firstBatchSize = 3
    private val nextBatchSize = 5000

    private var disposeBag = SubscriptionBag()

    init {
        resources = ObservableValue2<LinkedHashMap<Long, Photo>>(LinkedHashMap())
        this.resourceStream = ObservableValue<Photo?>(null)
        this.countStream = ObservableValue2<Int>(initialImageCount)

        this.state = ObservableValue2<SyncState>(SyncState.Initializing)
        this.queued = AtomicBoolean(false)

        // Each new map is turned into its size on the manager scheduler, and that size is written
        // into countStream on the main thread.
        resources.changes
                .observeOn(photoManager.scheduler)
                .map { input -> input.size }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countStream.asSetter()).addToBag(disposeBag)

        // Publishes the first entry in the map's insertion order; empty maps are filtered out, so
        // resourceStream keeps its last value when the map empties.
        resources.changes
                .observeOn(photoManager.scheduler)
                .filter { input -> input.size > 0 }
                .map { input -> input.firstValue() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(resourceStream.asSetter()).addToBag(disposeBag)
    }


    /**
     * Drawn once per instance in the range 0 to 99999, so randomNumber returns the same value for
     * the whole life of the bucket.
     */
    private val stableRandomNumber = (Math.random() * 100000).toInt()

    override fun randomNumber(): Int {
        return stableRandomNumber
    }


    /**
     * Another page may be requested only before the first sync or after a full page that may leave
     * more rows, and only when no sync is already queued.
     */
    fun canSync(): Boolean {
        val currentState = state.get()
        return (currentState == SyncState.Initializing || currentState == SyncState.SyncingPaused) && !queued.get()
    }

    fun setSyncKey(key: Long?) {
        syncKey = key
    }

    /**
     * Marks the bucket queued before handing syncImages to the executor; a second call while
     * queued only logs and returns.
     */
    fun queueSync(context: Context, executor: Executor) {
        if (queued.get()) {
            Logger.debug(FeatureFlag.PhotoManager, "Bucket [${name.get()}] sync has been queued while isQueued=true")
            return
        }

        queued.set(true)

        executor.execute {
            syncImages(context)
        }
    }

    /**
     * The merge runs on the manager scheduler, the same one that merges sync pages; the same map
     * instance is mutated and then set again to emit the change.
     */
    fun addResource(photo: Photo, replace: Boolean) {
        Observable
                .just(photo)
                .observeOn(photoManager.scheduler)
                .subscribe {
                    val map = resources.get()

                    if (!replace) {
                        map[photo.mediaId] = photo
                        resources.set(map)
                    } else {
                        val copy = LinkedHashMap<Long, Photo>(map)
                        map.clear()
                        map[photo.mediaId] = photo
                        map.putAll(copy)
                        resources.set(map)
                    }
                }
                .addToBag(disposeBag)
    }

    fun copyFrom(bucket: Bucket) {
        this.countStream.set(bucket.imageCount)
        this.imageCount = bucket.imageCount
        this.name.set(bucket.name.get())
    }

    /**
     * Chooses a query by state, then processes the cursor asynchronously; queued is cleared only
     * in the subscriber or in the catch block.
     */
    private fun syncImages(context: Context) {
        Logger.debug(FeatureFlag.PhotoManager, "Bucket sync starting in ${state.get()} : ${name.value}")
        var cursor: Cursor? = null
        try {
            var query : String
            var args : Array<String>
            var batchSize = 0
            when (state.get()) {
                Bucket.SyncState.Initializing,
                Bucket.SyncState.Synced,
                Bucket.SyncState.ErrorSyncing -> {
                    // A fresh sync discards the previous paging key and error before it reads the
                    // first page.
                    syncKey = null
                    lastError = null
                    state.set(Bucket.SyncState.Syncing)

                    batchSize = firstBatchSize
                    // LIMIT is appended to the sort-order string because this query overload has
                    // no separate limit argument.
                    query = "${MediaStore.Images.Media.BUCKET_ID} = ?"
                    args = arrayOf(bucketId)
                    cursor = context
                            .contentResolver
                            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    Photo.projection, query, args,
                                    "${MediaStore.Images.Media.DATE_TAKEN} DESC LIMIT ${batchSize}", null)
                }

                Bucket.SyncState.Syncing -> {
                    Logger.debug(FeatureFlag.PhotoManager, "Bucket.sync is called while status is Syncing.")
                    return
                }

                Bucket.SyncState.SyncingPaused -> {
                    if (syncKey == null) {
                        Logger.debug(FeatureFlag.PhotoManager, "Bucket sync status is invalid. Status = Syncing, but syncKey is null.")
                        state.set(Bucket.SyncState.ErrorSyncing)
                        return
                    }

                    batchSize = nextBatchSize
                    // The bound uses <= so rows that share the last page's date taken are read
                    // again; because the map is keyed by media id, such a row replaces its own
                    // entry instead of adding one. For example, if the first page of 3 ended at
                    // date 1000, the next page reads up to 5000 rows with DATE_TAKEN <= 1000.
                    query = "${MediaStore.Images.Media.BUCKET_ID} = ? AND ${MediaStore.Images.Media.DATE_TAKEN} <= ?"
                    args = arrayOf(bucketId, syncKey.toString())

                    cursor = context
                            .contentResolver
                            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    Photo.projection, query, args,
                                    "${MediaStore.Images.Media.DATE_TAKEN} DESC LIMIT ${batchSize}", null)
                }
            }

            // Rows are read on the manager scheduler in DATE_TAKEN descending order, so syncKey
            // ends as the date of the last and oldest row.
            Observable
                    .just(cursor)
                    .observeOn(photoManager.scheduler)
                    .subscribe {
                        val map = resources.get()

                        while (it.moveToNext()) {
                            val resource = Photo(it)
                            map[resource.mediaId] = resource
                            Logger.debug(FeatureFlag.PhotoManager, "Adding resource of id ${resource.mediaId}")
                            setSyncKey(resource.dateTaken)
                        }
                        resources.set(map)
                        // A page shorter than its limit means the bucket is exhausted. With
                        // batchSize 3, a page of 2 rows ends in Synced, and a page of 3 rows stays
                        // SyncingPaused so that canSync allows another page.
                        state.set(Bucket.SyncState.SyncingPaused)

                        if (it.count < batchSize) {
                            state.set(Bucket.SyncState.Synced)
                        }

                        it.close()
                        queued.set(false)
                    }
                    .addToBag(disposeBag)

        } catch (e: Exception) {
            // A failed query leaves the state at ErrorSyncing, so the next run of syncImages
            // starts over from the first page.
            lastError = e
            e.printStackTrace()
            state.set(Bucket.SyncState.ErrorSyncing)
            queued.set(false)
        }
        Logger.debug(FeatureFlag.PhotoManager, "Bucket sync starting exiting ${state.get()} : ${name.value}")
    }

    companion object {
        /**
         * Returns one Bucket per bucket id found in external images, using its row count as the
         * initial image count; if any exception occurs, the buckets read so far are returned.
         */
        fun loadBuckets(context: Context, pm : PhotoBucketManager): ArrayList<Bucket> {
            var cursor: Cursor? = null
            val list = arrayListOf<Bucket>()

            Logger.debug(FeatureFlag.PhotoManager, "Starting bucket load.")

            try {
                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                // The selection closes the WHERE clause early to group the rows by bucket id
                cursor = ContentResolverCompat.query(context.contentResolver, uri,
                        arrayOf("count(*)", MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME),
                        "1) GROUP BY (2", null, null, null)

                // Columns follow the projection: 0 is the count, 1 the bucket id and 2 the display
                // name.
                while (cursor.moveToNext()) {
                    val bucketId = cursor.getString(1)
                    val bucketName = cursor.getString(2)
                    val bucketCount = cursor.getInt(0)
                    list.add(Bucket(pm, bucketId, bucketName, bucketCount))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }

            Logger.debug(FeatureFlag.PhotoManager, "Finished bucket loading : ${list.size}")

            return list
        }
    }

}
