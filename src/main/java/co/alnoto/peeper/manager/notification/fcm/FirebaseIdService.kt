/*
 * When Firebase reports a new registration token, the service passes the current token to the
 * app's core module, if one exists.
 */
package co.alnoto.peeper.manager.notification.fcm

import co.alnoto.peeper.App
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

class FirebaseIdService : FirebaseInstanceIdService() {
    private val className = this.javaClass.simpleName
    override fun onTokenRefresh() {
        App.instance.coreModule?.updatePushToken(FirebaseInstanceId.getInstance().token)
    }
}
