// Stand-in for the Unity Ads SDK (com.unity3d.ads), which is not served: a plain ad service written from
// RewardActivity's calls. After initialize every placement is ready; an ad that is shown starts and plays to its end.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
