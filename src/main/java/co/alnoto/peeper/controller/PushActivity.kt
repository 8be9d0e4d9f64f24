/*
 * Handles the screen opened from a push notification: onCreate reads the list of notification
 * envelopes that FirebaseMsgService keeps as JSON in its private preferences and routes from it.
 * Only after that does it call NotificationClearer.clearNotifications(). With no stored entries
 * the activity just finishes. Otherwise it opens the Main target and finishes, so every path
 * through clearFragmentStack ends in finish().
 */
package co.alnoto.peeper.controller

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.http.request.fcm.NotificationEnvelope
import co.alnoto.peeper.manager.notification.fcm.FirebaseMsgService
import co.alnoto.peeper.manager.notification.fcm.NotificationClearer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PushActivity : PeepBaseActivity() {

    private val tag = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push)

        Logger.debug(tag, ", onCreate();")
        // The stored list is read before NotificationClearer.clearNotifications() is called.
        clearFragmentStack()
        NotificationClearer.clearNotifications()
    }

    fun clearFragmentStack() {
        val pref : SharedPreferences = getSharedPreferences(
                FirebaseMsgService.prefName, Context.MODE_PRIVATE)

        // The TypeToken keeps the List<NotificationEnvelope> element type, which erasure would
        // drop, so Gson builds envelopes rather than generic maps.
        val type = object : TypeToken<List<NotificationEnvelope>>() {}.type
        // The "[]" default turns a missing key into an empty list; the result stays nullable
        // because a stored JSON null parses to null.
        val dataList: List<NotificationEnvelope>? = Gson().fromJson<List<NotificationEnvelope>>(
                        pref.getString(FirebaseMsgService.listKey, "[]"), type)

        // Nothing stored: just close.
        if (null == dataList || dataList.isEmpty()) {
            Logger.debug(tag, ", getNotiList() is null;")
            finish()
        } else {
            // A single notification without a payload opens the main screen without logging.
            var isOpen = false
            if(dataList.size == 1) {
                if(dataList[0].notification?.payload != null) {
                    isOpen = true
                }
            } else {
                // If it has more than 1 noti, open the main screen also.
                isOpen = true
            }

            // isOpen only decides whether the list size is logged; both branches open Main and
            // finish.
            if(isOpen) {
                Logger.debug(tag, ", getNotiList(), size of dataList = ${dataList.size}" )
                openActivity(ActivityTarget.Main)
                finish()
            } else {
                openActivity(ActivityTarget.Main)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.debug(tag, ", onDestroy();")
    }
}
