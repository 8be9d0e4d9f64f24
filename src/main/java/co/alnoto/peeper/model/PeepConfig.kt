package co.alnoto.peeper.model

import android.content.Context
import android.util.Log
import co.alnoto.peeper.R
import com.google.android.gms.analytics.Tracker

/**
 * What differs between the app as users run it (Live) and the test users that test code creates
 * (Testcase). The server address is the one setting R.string.server_address.
 */
class PeepConfig(context: Context, val setting: Setting) {
    enum class Setting {
        Live, Testcase;

        /** No Google Analytics tracking id is configured, so no tracker is made. */
        fun createGATracker(): Tracker? = null
    }

    enum class Flavors(val value: String) {
        Alpha("alpha")
    }

    enum class TestConstants(val value: String) {
        Payment("Payment Test")
    }

    val serverAddress: String = context.getString(R.string.server_address)
    val isTestingUser = setting == Setting.Testcase
    val shouldSaveToken = setting == Setting.Live
    val preferenceName: String? = null
    val realmDBName = if (isTestingUser) "peeper-test.realm" else "peeper.realm"
    val realmSchemeVersion = 5L
    val realmDeleteOnMigrate = isTestingUser
    val isAnalyticsEnabled = false
    val instaBugKey: String? = "peeper"
    val unityAdsGameId = "peeper"

    fun fatal(message: String) {
        Log.wtf("PeepConfig", message)
    }

    companion object {
        const val helperEmailAddress = "help@peeper.example"
    }
}
