/*
 * Maps RewardActivity.StartType ordinals to case numbers: FeedGuide reads 1, RewardVideo reads 2,
 * and any other start type reads the default 0.
 */
package co.alnoto.peeper.controller.fragment.chargefeeds;

import co.alnoto.peeper.controller.activity.reward.RewardActivity;

public final class RewardTypeSwitchMap {
    /**
     * Sized from values(), so any StartType ordinal is in bounds.
     */
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$activity$reward$RewardActivity$RewardType = new int[RewardActivity.StartType.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$controller$activity$reward$RewardActivity$RewardType[RewardActivity.StartType.FeedGuide.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$activity$reward$RewardActivity$RewardType[RewardActivity.StartType.RewardVideo.ordinal()] = 2;
    }
}
