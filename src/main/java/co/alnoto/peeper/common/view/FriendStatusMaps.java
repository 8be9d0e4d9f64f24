/*
 * Builds four ordinal-to-case tables in one static block: two over FriendState with different
 * numberings, one over FollowState and one over DialogButton. Each array is sized by its enum's
 * values(), so every ordinal is a valid index, and any constant left unassigned reads 0.
 */
package co.alnoto.peeper.common.view;

import co.alnoto.peeper.ui2.DialogButton;
import co.alnoto.peeper.http.model.FollowState;
import co.alnoto.peeper.http.model.FriendState;

public final class FriendStatusMaps {

        public static final int[] $SwitchMap$co$alnoto$peeper$http$model$FriendState = new int[FriendState.values().length];
        public static final int[] $SwitchMap$co$alnoto$peeper$http$model$FollowState;
        /**
         * Indexed by DialogButton ordinals: Yes reads 1 and No reads 2.
         */
        public static final int[] $SwitchMap$co$alnoto$peeper$choice$YesNo;
        public static final int[] $SwitchMap$co$alnoto$peeper$http$model$FriendState$;

        static {
                $SwitchMap$co$alnoto$peeper$http$model$FriendState[FriendState.Accepted.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$http$model$FriendState[FriendState.None.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$http$model$FriendState[FriendState.Requested.ordinal()] = 3;
                $SwitchMap$co$alnoto$peeper$http$model$FriendState[FriendState.Requesting.ordinal()] = 4;
                $SwitchMap$co$alnoto$peeper$http$model$FollowState = new int[FollowState.values().length];
                $SwitchMap$co$alnoto$peeper$http$model$FollowState[FollowState.Following.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$http$model$FollowState[FollowState.None.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$choice$YesNo = new int[DialogButton.values().length];
                $SwitchMap$co$alnoto$peeper$choice$YesNo[DialogButton.Yes.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$choice$YesNo[DialogButton.No.ordinal()] = 2;
                // Keyed by the same FriendState constants as the first table but numbered
                // differently, with Requesting 2 here and 4 there, so a case number read from one
                // table means nothing in the other.
                $SwitchMap$co$alnoto$peeper$http$model$FriendState$ = new int[FriendState.values().length];
                $SwitchMap$co$alnoto$peeper$http$model$FriendState$[FriendState.Accepted.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$http$model$FriendState$[FriendState.Requesting.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$http$model$FriendState$[FriendState.None.ordinal()] = 3;
                $SwitchMap$co$alnoto$peeper$http$model$FriendState$[FriendState.Requested.ordinal()] = 4;
        }
}
