/*
 * Three static int tables turn an enum constant's ordinal() into a fixed case number for switch
 * statements, two over AwardTab and one over ClassifyType. The static block runs once when the
 * class is first used, so every table is filled before any read. A constant that the block does
 * not assign keeps the array default 0, which matches no case label.
 */
package co.alnoto.peeper.controller.award;

import co.alnoto.peeper.controller.fragment.award.AwardTab;
import co.alnoto.peeper.controller.fragment.award.ClassifyType;

// Ordinal lookup tables used by switch statements over the award tab and classify enums.
public final  class FragmentTabSwitchMap {

    /**
     * Sized from AwardTab.values().length, so every ordinal is a valid index: TodayGroup 1,
     * TodayPersonal 2, HighestVote 3, MonthlyAward 4.
     */
    public final static int[] $SwitchMapAwardTabOrdinals = new int[AwardTab.values().length];
    /**
     * Total 1, Man 2, Woman 3, Group 4, Personal 5; for example the slot at Woman.ordinal() holds
     * 3.
     */
    public final static int[] $SwitchMap$co$alnoto$peeper$controller$fragment$award$ClassifyType = new int[ClassifyType.values().length];
    /**
     * Holds the same four AwardTab numbers as the first table, so a switch over either one reaches
     * the same case.
     */
    public final static int[] $SwitchMapAlt$co$alnoto$peeper$controller$fragment$award$AwardTab = new int[AwardTab.values().length];

    static {
        $SwitchMapAwardTabOrdinals[AwardTab.TodayGroup.ordinal()] = 1;
        $SwitchMapAwardTabOrdinals[AwardTab.TodayPersonal.ordinal()] = 2;
        $SwitchMapAwardTabOrdinals[AwardTab.HighestVote.ordinal()] = 3;
        $SwitchMapAwardTabOrdinals[AwardTab.MonthlyAward.ordinal()] = 4;
        $SwitchMap$co$alnoto$peeper$controller$fragment$award$ClassifyType[ClassifyType.Total.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$fragment$award$ClassifyType[ClassifyType.Man.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$controller$fragment$award$ClassifyType[ClassifyType.Woman.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$controller$fragment$award$ClassifyType[ClassifyType.Group.ordinal()] = 4;
        $SwitchMap$co$alnoto$peeper$controller$fragment$award$ClassifyType[ClassifyType.Personal.ordinal()] = 5;
        $SwitchMapAlt$co$alnoto$peeper$controller$fragment$award$AwardTab[AwardTab.TodayGroup.ordinal()] = 1;
        $SwitchMapAlt$co$alnoto$peeper$controller$fragment$award$AwardTab[AwardTab.TodayPersonal.ordinal()] = 2;
        $SwitchMapAlt$co$alnoto$peeper$controller$fragment$award$AwardTab[AwardTab.HighestVote.ordinal()] = 3;
        $SwitchMapAlt$co$alnoto$peeper$controller$fragment$award$AwardTab[AwardTab.MonthlyAward.ordinal()] = 4;
    }

}
