package co.alnoto.peeper

import android.app.Application
import co.alnoto.peeper.core.NotificationHandler
import co.alnoto.peeper.model.PeepConfig
import co.alnoto.peeper.model.Peeper
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.FirebaseApp
import com.instabug.library.Instabug
import io.realm.Realm

/**
 * The application: holds the one Peeper of the signed-in user and the notification handler.
 */
class App : Application() {
    var peeper: Peeper? = null
    var coreModule: NotificationHandler? = null

    /**
     * True from process start until SplashActivity clears it; a screen other than the splash
     * created while it is set restarts the app from the splash screen.
     */
    var isEnabled = true

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Firebase's init provider has done this where the host runs providers first; it keeps the first app.
        FirebaseApp.initializeApp(this)
        Fresco.initialize(this)
        Realm.init(this)
        val peeper = Peeper(this, PeepConfig(this, PeepConfig.Setting.Live))
        this.peeper = peeper
        peeper.config.instaBugKey?.let { Instabug.Builder(this, it).build() }
        coreModule = NotificationHandler(peeper)
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
