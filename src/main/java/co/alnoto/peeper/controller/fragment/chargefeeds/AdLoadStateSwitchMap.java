/*
 * Keeps a table sized by RewardActivity.AdLoadState where Load reads 1 and every other state reads
 * 0, set once when the class initializes.
 */
package co.alnoto.peeper.controller.fragment.chargefeeds;

import co.alnoto.peeper.controller.activity.reward.RewardActivity;

public final class AdLoadStateSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$activity$reward$RewardActivity$AdLoadState = new int[RewardActivity.AdLoadState.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$controller$activity$reward$RewardActivity$AdLoadState[RewardActivity.AdLoadState.Load.ordinal()] = 1;
    }
}
