// Stand-in for the bug-reporting service's SDK (com.instabug.library): its served builds (9.x) need AndroidX, which
// this support-library app lacks. Written from the app's calls: App builds it once with the configured key, and
// NotificationHandler reads its application context and identifies the signed-in user. No report is sent.
package com.instabug.library;

import android.app.Application;
import android.content.Context;

public class Instabug {
    private static Context applicationContext;

    /** The application given to the last Builder built; the SDK is unusable before that. */
    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("Instabug.getApplicationContext() called before Instabug.Builder().build()");
        }
        return applicationContext;
    }

    /** Reports are not sent, so who the user is goes nowhere. */
    public static void identifyUser(String username, String email) {
    }

    public static void setUserAttribute(String key, String value) {
    }

    public static class Builder {
        private final Application application;

        public Builder(Application application, String applicationToken) {
            this.application = application;
        }

        public void build() {
            applicationContext = application;
        }
    }
}
