/*
 * Holds two tables keyed by the SponsorActivity.EnterType ordinal, with the same numbering in
 * both: SignUp 1, Setting 2, and other constants 0. The first table is built in its field
 * initializer. The second is allocated inside the static block just before it is filled.
 */
package co.alnoto.peeper.controller.activity.guide;

// Maps enum ordinals to switch case indices.
public final class SponsorSetupSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$activity$guide$SponsorActivity$EntryPoint = new int[SponsorActivity.EnterType.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$activity$guide$SponsorActivity$EntryPoint$;

    static {
        $SwitchMap$co$alnoto$peeper$controller$activity$guide$SponsorActivity$EntryPoint[SponsorActivity.EnterType.SignUp.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$activity$guide$SponsorActivity$EntryPoint[SponsorActivity.EnterType.Setting.ordinal()] = 2;
        // This is a separate array from the first, so changing one table's entries leaves the
        // other unchanged.
        $SwitchMap$co$alnoto$peeper$controller$activity$guide$SponsorActivity$EntryPoint$ = new int[SponsorActivity.EnterType.values().length];
        $SwitchMap$co$alnoto$peeper$controller$activity$guide$SponsorActivity$EntryPoint$[SponsorActivity.EnterType.SignUp.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$activity$guide$SponsorActivity$EntryPoint$[SponsorActivity.EnterType.Setting.ordinal()] = 2;
    }
}
