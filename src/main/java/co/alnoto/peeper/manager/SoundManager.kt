/*
 * Plays short notification sounds through one process-wide SoundPool limited to five streams. A
 * caller asks for a sound type. The first request starts an asynchronous load, and the
 * load-complete listener plays that sound. Later requests play the cached sample directly once its
 * load has succeeded, and a failed load is forgotten so that the next request retries it.
 */
package co.alnoto.peeper.manager

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import co.alnoto.peeper.App
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger

class SoundManager private constructor(){
    companion object {
        /**
         * Single shared instance, so the pool and both maps last for the whole process.
         */
        val instance = SoundManager()
    }

    private val maxStreams = 5
    private val tag = FeatureFlag.Sounds
    /**
     * sampleIds maps each type to the id that SoundPool.load returned; loadedSampleIds holds only
     * ids whose load finished with status 0. A type can therefore be mapped but not yet playable.
     */
    private val sampleIds = HashMap<SoundType, Int>()
    private val loadedSampleIds = HashSet<Int>()

    /**
     * From Lollipop on, the builder tags streams as notification sonification; older versions use
     * the constructor on the notification stream with source quality 0.
     */
    private val soundPool : SoundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(maxStreams).build()
    } else {
        SoundPool(maxStreams, AudioManager.STREAM_NOTIFICATION, 0)
    }

    /**
     * Every completed load plays immediately, so loadSound acts as the play call. Each sound type
     * is loaded once and later calls replay the loaded sample.
     */
    init {
        soundPool.setOnLoadCompleteListener (object : SoundPool.OnLoadCompleteListener {
            override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
                // Status 0 means success. On failure the id is removed from the map's values, so
                // the type's next request starts a fresh load; play is still attempted either way.
                if (status == 0) loadedSampleIds.add(sampleId) else sampleIds.values.remove(sampleId)
                play(sampleId)
                Logger.debug(tag, "sound loadComplete, :", sampleId," status :", status)
            }
        })
    }

    fun loadSound(soundType: SoundType){
        val sampleId = sampleIds[soundType]
        if (sampleId == null) {
            sampleIds[soundType] = soundPool.load(App.instance, soundType.rawResId, 1)
        } else if (sampleId in loadedSampleIds) {
            play(sampleId)
        }
    }

    // Plays at the current notification volume: priority 1, loop 0 for no repeat, and rate 1.0
    // for normal speed.
    private fun play(sampleId: Int) {
        val audioManager = App.instance.getSystemService(Context.AUDIO_SERVICE)  as AudioManager
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION).toFloat()
        soundPool.play(sampleId, volume, volume, 1, 0, 1.0f)
    }
}
