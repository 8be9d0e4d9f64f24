// Stand-in for the bug-reporting service's SDK (com.instabug.library), whose served builds need AndroidX: the touch
// hook PeepBaseActivity calls for every touch. The stand-in records no touches.
package com.instabug.library;

import android.app.Activity;
import android.view.MotionEvent;

public class InstabugTrackingDelegate {
    public static void notifyActivityGotTouchEvent(MotionEvent event, Activity activity) {
    }
}
