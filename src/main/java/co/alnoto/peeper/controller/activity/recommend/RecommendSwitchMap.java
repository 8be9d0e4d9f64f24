/*
 * Builds three tables keyed by the EntryPoint ordinal at class load, each sized from
 * EntryPoint.values() so every constant has a slot. The numbering is repeated in each array rather
 * than read from one place. A change to a case number therefore has to be made in every table that
 * should agree.
 */
package co.alnoto.peeper.controller.activity.recommend;

// Maps enum ordinals to switch case indices.
public final class RecommendSwitchMap {
    /**
     * Three EntryPoint tables share one numbering: SignUp 1, Invite 2, anything else 0.
     */
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$activity$recommend$RecommendPageMode = new int[EntryPoint.values().length];
    /**
     * Blank final, assigned once in the static block after the first table is filled.
     */
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$activity$recommend$RecommendPageMode$;
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$activity$recommend$RecommendPageMode$$;

    static {
        $SwitchMap$co$alnoto$peeper$controller$activity$recommend$RecommendPageMode[EntryPoint.SignUp.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$activity$recommend$RecommendPageMode[EntryPoint.Invite.ordinal()] = 2;
        // For example, SignUp reads 1 at index SignUp.ordinal() in each of the three tables, while
        // a constant that is neither SignUp nor Invite reads 0 in all three.
        $SwitchMap$co$alnoto$peeper$controller$activity$recommend$RecommendPageMode$ = new int[EntryPoint.values().length];
        $SwitchMap$co$alnoto$peeper$controller$activity$recommend$RecommendPageMode$[EntryPoint.SignUp.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$activity$recommend$RecommendPageMode$[EntryPoint.Invite.ordinal()] = 2;
        // Last allocation in the block, so all three arrays exist once class initialization
        // finishes.
        $SwitchMap$co$alnoto$peeper$controller$activity$recommend$RecommendPageMode$$ = new int[EntryPoint.values().length];
        $SwitchMap$co$alnoto$peeper$controller$activity$recommend$RecommendPageMode$$[EntryPoint.SignUp.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$activity$recommend$RecommendPageMode$$[EntryPoint.Invite.ordinal()] = 2;
    }
}
