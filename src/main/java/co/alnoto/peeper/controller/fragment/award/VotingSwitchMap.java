/*
 * Holds one table indexed by VoteState ordinal, where only Voting reads 1 and every other state
 * reads 0.
 */
package co.alnoto.peeper.controller.fragment.award;

public final class VotingSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$fragment$award$AwardCard$CardState = new int[AwardPresenter.VoteState.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$controller$fragment$award$AwardCard$CardState[AwardPresenter.VoteState.Voting.ordinal()] = 1;
    }
}
