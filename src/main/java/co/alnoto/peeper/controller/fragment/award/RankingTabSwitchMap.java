package co.alnoto.peeper.controller.fragment.award;

public final class RankingTabSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$fragment$award$AwardCategory = new int[AwardCategory.values().length];

    static {
        // This uses the same AwardCategory enum as RankingTypeSwitchMap, but its numbering is
        // independent: HighestVote is 3 here and 1 there.
        $SwitchMap$co$alnoto$peeper$controller$fragment$award$AwardCategory[AwardCategory.TodayGroup.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$fragment$award$AwardCategory[AwardCategory.TodayPersonal.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$controller$fragment$award$AwardCategory[AwardCategory.HighestVote.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$controller$fragment$award$AwardCategory[AwardCategory.MonthlyAward.ordinal()] = 4;
    }
}
