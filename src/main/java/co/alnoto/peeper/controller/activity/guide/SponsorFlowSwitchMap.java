/*
 * Holds one table keyed by the SponsorActivity.EnterType ordinal: SignUp reads 1, Setting reads 2,
 * and any other constant stays 0. Because its size comes from values(), adding constants needs no
 * change here.
 */
package co.alnoto.peeper.controller.activity.guide;

// Maps enum ordinals to switch case indices.
public final class SponsorFlowSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$activity$guide$SponsorActivity$EntryPoint = new int[SponsorActivity.EnterType.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$controller$activity$guide$SponsorActivity$EntryPoint[SponsorActivity.EnterType.SignUp.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$activity$guide$SponsorActivity$EntryPoint[SponsorActivity.EnterType.Setting.ordinal()] = 2;
    }
}
