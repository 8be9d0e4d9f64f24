/*
 * Keeps a cache of device images and videos in step with the MediaStore, working on a background
 * thread. On creation a worker thread scans once and then runs a Looper. Its handler rescans on a
 * refresh message, and a content observer on the image and video tables reschedules that message 3
 * seconds out, so a burst of changes becomes one scan. Each scan adds one Resource per row to
 * ResourceCache and posts an IdHolder carrying the current time on the default EventBus. The ready
 * flag is set once the handler and observer exist, and onDestroy waits for it before it
 * unregisters, quits the looper and joins the thread.
 */
package co.alnoto.peeper.service

import android.app.Service
import android.content.Intent
import android.database.ContentObserver
import android.database.Cursor
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import co.alnoto.peeper.App
import co.alnoto.peeper.MediaProjections
import co.alnoto.peeper.calendar.CommonUtils
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.manager.ResourceCache
import co.alnoto.peeper.model.Resource
import co.alnoto.peeper.model2.IdHolder
import de.greenrobot.event.EventBus
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Background service that monitors media
 */
class PeeperService : Service() {

    private val tag = javaClass.simpleName

    private var workerThread : Thread? = null

    /**
     * Assigned on the worker thread after its Looper is prepared and null until then, so callers
     * on other threads check it before use.
     */
    var handler: Handler? = null

    var observer : ContentObserver? = null

    /**
     * Message code for a rescan; the handler ignores any other code.
     */
    val refreshWhat = 1000

    /**
     * Debounce delay in milliseconds, applied after each media change notification.
     */
    val refreshDelay = 3000

    /**
     * Set to true by the worker thread only after the handler and observer are assigned and
     * registered; waitForReady polls it.
     */
    var ready : AtomicBoolean? = null
        private set

    override fun onCreate() {
        super.onCreate()
        Logger.debug(tag, ", onCreate();")

        ready = AtomicBoolean(false)

        startWorkerThread()
    }

    fun startWorkerThread() {
        workerThread = object : Thread() {
            override fun run() {
                super.run()

                // This first scan runs before the handler exists, so onStartCommand cannot queue a
                // rescan while it runs.
                scanMedia();

                // prepare thread
                Looper.prepare()
                handler = Handler(Looper.myLooper(), object : Handler.Callback {
                    override fun handleMessage(message: Message): Boolean {
                        if (message.what == refreshWhat) {
                            scanMedia()
                        }
                        return true
                    }
                })

                // Passing the handler makes onChange run on this worker thread.
                observer = object : ContentObserver(handler) {
                    override fun onChange(selfChange: Boolean) {
                        super.onChange(selfChange)
                        // Removing the pending message before posting again restarts the 3000 ms
                        // wait; for example, ten changes 1 s apart lead to one scan 3 s after the
                        // last change.
                        handler!!.removeMessages(refreshWhat)
                        handler!!.sendEmptyMessageDelayed(refreshWhat, refreshDelay.toLong())
                    }
                }
                // With notifyForDescendants set to true, changes to single item URIs under each
                // table are reported as well.
                contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer!!)
                contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer!!)

                ready!!.set(true)

                // Blocks until onDestroy quits the looper; then run returns and the join
                // completes.
                Looper.loop()
            }
        }
        workerThread!!.start()
    }

    /**
     * The handler and observer exist only once ready is set, so this waits up to about one second
     * first; if the thread is still not ready, the null checks skip teardown of what is missing.
     */
    override fun onDestroy() {
        // wait briefly for the worker thread to become ready
        waitForReady()

        if (null != handler)
            handler!!.removeMessages(refreshWhat)
        if (null != observer)
            contentResolver.unregisterContentObserver(observer!!)

        // terminate worker thread
        try {
            if (null != workerThread && null != handler) {
                // quitSafely lets messages that are already due run before stopping; older
                // platforms only offer quit, which drops all pending messages.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                    handler!!.looper.quitSafely()
                else
                    handler!!.looper.quit()

                // Blocks the calling thread until any scan in progress finishes.
                workerThread!!.join()
            }
        } catch (e: InterruptedException) {
            Logger.debug(e)
        }

        super.onDestroy()
    }

    /**
     * Polls every 200 ms and gives up after five sleeps (i runs from 0 to 4), about 1000 ms in
     * all; an interrupt is logged and the loop goes on.
     */
    fun waitForReady() {
        if (!ready!!.get()) {
            var i = 0
            while (true) {
                try {
                    Thread.sleep(200)
                } catch (e: InterruptedException) {
                    Logger.debug(e)
                }

                if (ready!!.get())
                    break
                if (i == 4)
                    break
                ++i
            }
        }
    }

    /**
     * Each start request with a non-null intent schedules a rescan 3000 ms out and replaces any
     * pending one. START_STICKY asks the system to recreate the service after it is killed, but a
     * restart with a null intent schedules nothing here.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (null != intent && null != handler) {
            handler!!.removeMessages(refreshWhat)
            handler!!.sendEmptyMessageDelayed(refreshWhat, 3000)
        }

        return Service.START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Runs on the worker thread. Without write storage permission it returns without scanning or
     * posting an event. Every row is added again on each scan with a new uid, so
     * ResourceCache.addResource decides how repeats are handled.
     */
    fun scanMedia() {
        // check Permission
        if (!PermissionHelper.hasPermission(this, PermissionHelper.getWriteStoragePermission())) {
            return
        }

        // check Images
        var resource: Resource
        run {
            val cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaProjections.ImageProjections.imageProjection, null, null, null)

            // A null cursor skips that media type, and the other type is still scanned.
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    resource = readImage(cursor); // get Entity from Cursor

                    // update Entity information
                    ResourceCache.getOrCreate(App.instance).addResource(resource)
                }
                cursor.close()
            }
        }

        // check Videos
        run {
            val cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaProjections.VideoProjections.videoProjection, null, null, null)

            if (null != cursor) {
                while (cursor.moveToNext()) {
                    resource = readVideo(cursor); // get Entity from Cursor

                    // update Entity information
                    ResourceCache.getOrCreate(App.instance).addResource(resource)
                }
                cursor.close()
            }
        }

        // Posted after both queries whether or not any rows were found; the millisecond timestamp
        // gives each scan's event its own value.
        val id = System.currentTimeMillis()
        EventBus.getDefault().post(IdHolder(id))
    }

    /**
     * Reads columns by position, so these indices must match the column order of
     * MediaProjections.ImageProjections.imageProjection. Column 5 fills both path and
     * originalPath, and column 6 is not read.
     */
    fun readImage(cursor: Cursor): Resource {
        val resource = Resource()
        resource.uid = CommonUtils.generateId()
        resource.mediaId = cursor.getLong(0)
        resource.mimeType = cursor.getString(1)
        resource.orientation = cursor.getInt(2)
        resource.width = cursor.getFloat(3)
        resource.height = cursor.getFloat(4)
        resource.path = cursor.getString(5)
        resource.originalPath = cursor.getString(5)
        resource.dateCreated = cursor.getLong(7)
        resource.dateUpdated = cursor.getLong(8)
        resource.latitude = cursor.getDouble(9)
        resource.longitude = cursor.getDouble(10)

        // additional Information
        resource.type = Resource.TYPE_IMAGE
        // The status flags and their dates start cleared on every freshly read row.
        resource.isTerminated = false
        resource.isLocked = false
        resource.dateTerminated = 0
        resource.dateLocked = 0
        resource.isCleared = false

        return resource
    }

    /**
     * Same mapping as readImage but with no orientation column, so each later index is one lower:
     * path comes from 4, dates from 6 and 7, and location from 8 and 9. Column 5 is not read.
     */
    fun readVideo(cursor: Cursor): Resource {
        val resource = Resource()
        resource.uid = CommonUtils.generateId()
        resource.mediaId = cursor.getLong(0)
        resource.mimeType = cursor.getString(1)
        resource.width = cursor.getFloat(2)
        resource.height = cursor.getFloat(3)
        resource.path = cursor.getString(4)
        resource.originalPath = cursor.getString(4)
        resource.dateCreated = cursor.getLong(6)
        resource.dateUpdated = cursor.getLong(7)
        resource.latitude = cursor.getDouble(8)
        resource.longitude = cursor.getDouble(9)

        // additional Information
        resource.type = Resource.TYPE_VIDEO
        resource.isTerminated = false
        resource.isLocked = false
        resource.dateTerminated = 0
        resource.dateLocked = 0
        resource.isCleared = false

        return resource
    }
}
