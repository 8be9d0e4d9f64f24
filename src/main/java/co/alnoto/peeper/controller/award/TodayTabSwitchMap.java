package co.alnoto.peeper.controller.award;

import co.alnoto.peeper.controller.fragment.award.AwardTab;

// Ordinal lookup table used by switch statements over the award tab enum.
public final  class TodayTabSwitchMap {

    /**
     * Assigned by name, so reordering AwardTab leaves TodayGroup 1 through MonthlyAward 4.
     * Unlisted tabs read 0.
     */
    public final static int[] $SwitchMapAwardTabOrdinals = new int[AwardTab.values().length];

    static {
        $SwitchMapAwardTabOrdinals[AwardTab.TodayGroup.ordinal()] = 1;
        $SwitchMapAwardTabOrdinals[AwardTab.TodayPersonal.ordinal()] = 2;
        $SwitchMapAwardTabOrdinals[AwardTab.HighestVote.ordinal()] = 3;
        $SwitchMapAwardTabOrdinals[AwardTab.MonthlyAward.ordinal()] = 4;
    }

}
