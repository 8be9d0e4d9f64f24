/*
 * Handles the broadcast fired when the user taps a notification built by PeepMessage.show, which
 * carries the raw payload text as "data" and the NoticeType as "type". onReceive ignores other
 * actions and malformed extras. routeNotice then hands the pair to the running main screen through
 * the core module's notice subject. When no main screen is alive, it restarts the app at the
 * splash screen with the same two extras.
 */
package co.alnoto.peeper.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.alnoto.peeper.App
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.SplashActivity
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.controller.MainActivity
import co.alnoto.peeper.model.NoticeType
import co.alnoto.peeper.model.Peeper
import java.lang.ref.WeakReference

class PeepUIReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Exposed as a static getter so Java callers and PeepMessage can build intents that pass
         * the action check in onReceive.
         */
        @JvmStatic
        val action: String
            get() = actionName
        private var actionName: String = "co.alnoto.peeper.PeepUIEvent"
    }

    // Read on first use: the host may create the receiver before the application has started.
    private val peeper: Peeper by lazy { App.instance.peeper!! }
    private val uiBus: SubscriptionBag = SubscriptionBag()
    override fun onReceive(context: Context?, intent: Intent?) {
        uiBus.clear()
        if (intent == null || action != intent.action) {
            return
        }
        val data: String? = intent.getStringExtra("data")
        intent.removeExtra("data")
        val type: Any? = intent.extras!!.get("type")
        intent.removeExtra("type")
        if (data == null || type == null || type !is NoticeType) {
            return
        }

        routeNotice(context, data, type)

    }

    private fun routeNotice(context: Context?, data: String, type: NoticeType) {
        // Looks up the main screen by its class name; a missing entry and a reference whose
        // activity was already collected are treated the same.
        val ref: WeakReference<PeepBaseActivity>? = peeper.task[MainActivity::class.java.name]
        if (ref == null || ref.get() == null) {
            // No live main screen: start the app again through the splash screen
            if (context != null) {
                // NEW_TASK is required because a receiver context has no task of its own, and
                // CLEAR_TASK drops any leftover activities.
                context.startActivity(Intent(context, SplashActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("data", data)
                        .putExtra("type", type))
            }
            return
        }
        val pair: Pair<NoticeType, String> = Pair(type, data)
        App.instance.coreModule?.noticeSubject?.onNext(pair)
    }
}
