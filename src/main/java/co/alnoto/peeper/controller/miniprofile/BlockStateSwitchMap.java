/*
 * Keeps three separate BlockState tables with the same contents, None 1 and Blocked 2, each sized
 * from values() so any ordinal is in bounds.
 */
package co.alnoto.peeper.controller.miniprofile;

import co.alnoto.peeper.http.model.BlockState;

public final class BlockStateSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$http$model$BlockState = new int[BlockState.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$http$model$BlockState$;
    public static final int[] $SwitchMap$co$alnoto$peeper$http$model$BlockState$$;

    static {
        // Any BlockState other than None or Blocked reads 0.
        $SwitchMap$co$alnoto$peeper$http$model$BlockState[BlockState.None.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$http$model$BlockState[BlockState.Blocked.ordinal()] = 2;
        // The two later final arrays are created and filled in the static block, and each is a
        // distinct array, so writing to one leaves the others unchanged.
        $SwitchMap$co$alnoto$peeper$http$model$BlockState$ = new int[BlockState.values().length];
        $SwitchMap$co$alnoto$peeper$http$model$BlockState$[BlockState.None.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$http$model$BlockState$[BlockState.Blocked.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$http$model$BlockState$$ = new int[BlockState.values().length];
        $SwitchMap$co$alnoto$peeper$http$model$BlockState$$[BlockState.None.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$http$model$BlockState$$[BlockState.Blocked.ordinal()] = 2;
    }
}
