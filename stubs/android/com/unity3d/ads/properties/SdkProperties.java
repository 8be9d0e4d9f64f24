// Stand-in for the Unity Ads SDK (com.unity3d.ads), which is not served: a plain ad service written from
// RewardActivity's calls. After initialize every placement is ready; an ad that is shown starts and plays to its end.
package com.unity3d.ads.properties;

public final class SdkProperties {
    private static volatile boolean initialized;

    private SdkProperties() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean initialized) {
        SdkProperties.initialized = initialized;
    }
}
