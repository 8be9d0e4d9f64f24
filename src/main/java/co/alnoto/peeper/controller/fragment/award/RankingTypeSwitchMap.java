package co.alnoto.peeper.controller.fragment.award;

public final class RankingTypeSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$fragment$award$AwardCategory = new int[AwardTab.values().length];

    static {
        // Only HighestVote (1) and MonthlyAward (2) are mapped here. Every other AwardTab
        // stays 0.
        $SwitchMap$co$alnoto$peeper$controller$fragment$award$AwardCategory[AwardTab.HighestVote.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$fragment$award$AwardCategory[AwardTab.MonthlyAward.ordinal()] = 2;
    }
}
