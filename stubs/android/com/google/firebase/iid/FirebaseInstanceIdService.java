// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService, which no served firebase-iid version holds
// (the served 20.0.1 has FirebaseInstanceId but not this service). Written from FirebaseIdService's use: a
// Service whose onTokenRefresh runs when it is started with the instance-id event, as the host would start it.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
