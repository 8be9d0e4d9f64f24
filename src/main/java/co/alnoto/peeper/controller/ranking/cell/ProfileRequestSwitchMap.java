/*
 * Four tables turn ShareType and FriendState ordinals into case numbers. The three FriendState
 * tables do not share one numbering. The first runs None, Requesting, Requested, Accepted as 1 to
 * 4, while the other two run Accepted, None, Requested, Requesting as 1 to 4. The same state
 * therefore gives different numbers depending on the table: Requesting reads 2 in the first and 4
 * in the others.
 */
package co.alnoto.peeper.controller.ranking.cell;

import co.alnoto.peeper.controller.new2.ShareType;
import co.alnoto.peeper.http.model.FriendState;

// Ordinal lookup tables used by switch statements over the share type and friend state enums.
public final class ProfileRequestSwitchMap {

    /**
     * Photo maps to 1 and BestFan to 2; any other ShareType reads 0.
     */
    public final static  int[] $SwitchMapShareTypeOrdinals = new int[ShareType.values().length];

    public final static   int[] $SwitchMapFriendStateOrdinals = new int[FriendState.values().length];

    /**
     * Accepted 1, None 2, Requested 3, Requesting 4; the next table repeats this order exactly.
     */
    public final static int[] $SwitchMapFriendStateOrdinals2 = new int[FriendState.values().length];
    public final static int[] $SwitchMapFriendStateOrdinals3 = new int[FriendState.values().length];

    static {
        $SwitchMapShareTypeOrdinals[ShareType.Photo.ordinal()] = 1;
        $SwitchMapShareTypeOrdinals[ShareType.BestFan.ordinal()] = 2;
        $SwitchMapFriendStateOrdinals[FriendState.None.ordinal()] = 1;
        $SwitchMapFriendStateOrdinals[FriendState.Requesting.ordinal()] = 2;
        $SwitchMapFriendStateOrdinals[FriendState.Requested.ordinal()] = 3;
        $SwitchMapFriendStateOrdinals[FriendState.Accepted.ordinal()] = 4;
        $SwitchMapFriendStateOrdinals2[FriendState.Accepted.ordinal()] = 1;
        $SwitchMapFriendStateOrdinals2[FriendState.None.ordinal()] = 2;
        $SwitchMapFriendStateOrdinals2[FriendState.Requested.ordinal()] = 3;
        $SwitchMapFriendStateOrdinals2[FriendState.Requesting.ordinal()] = 4;
        $SwitchMapFriendStateOrdinals3[FriendState.Accepted.ordinal()] = 1;
        $SwitchMapFriendStateOrdinals3[FriendState.None.ordinal()] = 2;
        $SwitchMapFriendStateOrdinals3[FriendState.Requested.ordinal()] = 3;
        $SwitchMapFriendStateOrdinals3[FriendState.Requesting.ordinal()] = 4;
    }

}
