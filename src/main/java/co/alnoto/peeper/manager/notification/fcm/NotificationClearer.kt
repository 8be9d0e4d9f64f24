/*
 * Clears every notification the app has posted, then deletes the stored push list from the
 * preferences file and key named in FirebaseMsgService.
 */
package co.alnoto.peeper.manager.notification.fcm

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import co.alnoto.peeper.App

class NotificationClearer {
    companion object {
        fun clearNotifications() {

            // Clear a displayed notifications
            val mNotificationManager = App.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.cancelAll()

            // Clear a pushes from SharedPreference
            val prefs = App.instance.getSharedPreferences( FirebaseMsgService.prefName, Context.MODE_PRIVATE )
            val editor: SharedPreferences.Editor = prefs.edit()
            editor.remove(FirebaseMsgService.listKey)
            // commit writes synchronously, so the list is removed before clearNotifications
            // returns.
            editor.commit()
        }
    }
}
