/*
 * Receives Firebase push messages and hands them to the app's core module; the companion names the
 * preferences file and key under which a push list is kept, which NotificationClearer deletes.
 */
package co.alnoto.peeper.manager.notification.fcm

import android.content.Intent
import co.alnoto.peeper.App
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseMsgService : FirebaseMessagingService() {
    private val className = this.javaClass.simpleName
    companion object {
        val prefName = "pushPref"
        val listKey = "pushList"
    }

    /**
     * The served firebase-messaging keeps its own intent handling internal, so this is no longer an
     * override: messages reach the app through onMessageReceived.
     */
    fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        // An intent without an extras bundle stops here; an empty bundle still reaches handleData
        // with an empty map.
        val keys = intent.extras?.keySet() ?: return

        val dict = HashMap<String, String>()

        for (key in keys) {
            // Bundle.getString returns the default for values that are null or not strings, so
            // such extras are stored as empty strings.
            val value = intent.extras!!.getString(key, "")
            dict[key] = value
        }

        App.instance.coreModule?.handleData(
                fromBackground = false,
                dict = dict
        )
    }

    override fun onMessageReceived(msg: RemoteMessage) {
        // When coreModule is null the message is dropped without error.
        App.instance.coreModule?.handlePush(
                fromBackground = false,
                msg = msg ?: return
        )
    }
}
