/*
 * Holds two tables over UnityAds enums. PlacementState maps READY to 1 and NO_FILL to 2, and
 * FinishState maps only COMPLETED to 1.
 */
package co.alnoto.peeper.controller.activity.reward;

import com.unity3d.ads.UnityAds;

// Maps enum ordinals to switch case indices.
public final class RewardAdsSwitchMap {
    public static final int[] $SwitchMap$com$unity3d$ads$UnityAds$PlacementState = new int[UnityAds.PlacementState.values().length];
    public static final int[] $SwitchMap$com$unity3d$ads$UnityAds$FinishState;

    static {
        $SwitchMap$com$unity3d$ads$UnityAds$PlacementState[UnityAds.PlacementState.READY.ordinal()] = 1;
        $SwitchMap$com$unity3d$ads$UnityAds$PlacementState[UnityAds.PlacementState.NO_FILL.ordinal()] = 2;
        $SwitchMap$com$unity3d$ads$UnityAds$FinishState = new int[UnityAds.FinishState.values().length];
        // Any FinishState other than COMPLETED reads 0, so it matches no numbered case.
        $SwitchMap$com$unity3d$ads$UnityAds$FinishState[UnityAds.FinishState.COMPLETED.ordinal()] = 1;
    }
}
