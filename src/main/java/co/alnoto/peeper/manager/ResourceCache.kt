/*
 * Keeps one shared cache of Resource objects per process, created lazily by getOrCreate, and
 * records each added resource both in a flat list and under its bucket name.
 */
package co.alnoto.peeper.manager

import android.content.Context
import co.alnoto.peeper.model.Resource
import java.util.concurrent.ConcurrentHashMap

class ResourceCache private constructor(context: Context) {
    companion object {
        private const val LIMIT = 500
        private var instance: ResourceCache? = null

        /**
         * Checks instance once without the lock and again inside it, so concurrent first calls
         * build one cache; later calls return it and ignore their context.
         */
        fun getOrCreate(context: Context): ResourceCache {
            if (instance == null) {
                synchronized(ResourceCache::class.java) {
                    if (instance == null) {
                        instance = ResourceCache(context)
                    }
                }
            }

            return instance!!
        }
    }

    private val tag = this.javaClass.simpleName

    private val context: Context

    private val resources: ArrayList<Resource> = arrayListOf()
    private val resourcesByBucket: HashMap<String, ArrayList<Resource>> = hashMapOf()

    private val concurrentResourcesByBucket = ConcurrentHashMap<String, ArrayList<Resource>>()

    private val pendingIds: LinkedHashSet<String> = LinkedHashSet()

    private val loadedIds: LinkedHashSet<String> = LinkedHashSet()

    init {
        this.context = context
    }

    fun addResource(resource: Resource?) {
        // Null input is dropped silently; repeated adds of one resource append it again.
        if (resource != null) {
            this.resources.add(resource)
            // a bucket without a list gets a fresh one that is not stored in the map
            (this.resourcesByBucket[resource.bucketName] ?: arrayListOf()).add(resource)
        }
    }

}
