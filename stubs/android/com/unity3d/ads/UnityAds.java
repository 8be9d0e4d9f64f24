// Stand-in for the Unity Ads SDK (com.unity3d.ads), which is not served: a plain ad service written from
// RewardActivity's calls. After initialize every placement is ready; an ad that is shown starts and plays to its end.
// Listener calls reach the app on the main thread, after the call that caused them returns.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.properties.SdkProperties;

public final class UnityAds {
    public enum PlacementState {
        READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL
    }

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, VIDEO_PLAYER_ERROR, INIT_SANITY_CHECK_FAIL,
        AD_BLOCKER_DETECTED, FILE_IO_ERROR, DEVICE_ID_ERROR, SHOW_ERROR, INTERNAL_ERROR
    }

    private static IUnityAdsListener listener;
    private static boolean debugMode;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        if (listener != null) UnityAds.listener = listener;
        if (gameId == null || gameId.isEmpty()) {
            error(UnityAdsError.INVALID_ARGUMENT, "Unity Ads init failed: empty game id");
            return;
        }
        SdkProperties.setInitialized(true);
    }

    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    public static void setDebugMode(boolean debugMode) {
        UnityAds.debugMode = debugMode;
    }

    public static PlacementState getPlacementState(String placementId) {
        return SdkProperties.isInitialized() ? PlacementState.READY : PlacementState.NOT_AVAILABLE;
    }

    public static void show(Activity activity, final String placementId) {
        if (!SdkProperties.isInitialized()) {
            error(UnityAdsError.NOT_INITIALIZED, "Unity Ads is not initialized");
            return;
        }
        final IUnityAdsListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                l.onUnityAdsStart(placementId);
                l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }

    private static void error(final UnityAdsError error, final String message) {
        final IUnityAdsListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                l.onUnityAdsError(error, message);
            }
        });
    }
}
