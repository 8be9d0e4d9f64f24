package co.alnoto.peeper.controller.fragment.award;

public final class RankingTabSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$fragment$award$AwardCategory = new int[AwardTab.values().length];

    static {
        // This uses the same AwardTab enum as RankingTypeSwitchMap, but its numbering is
        // independent: HighestVote is 3 here and 1 there.
        $SwitchMap$co$alnoto$peeper$controller$fragment$award$AwardCategory[AwardTab.TodayGroup.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$fragment$award$AwardCategory[AwardTab.TodayPersonal.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$controller$fragment$award$AwardCategory[AwardTab.HighestVote.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$controller$fragment$award$AwardCategory[AwardTab.MonthlyAward.ordinal()] = 4;
    }
}
