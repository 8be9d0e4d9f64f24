package co.alnoto.peeper.controller.gallery2;

// Maps enum ordinals to switch case indices.
public final class AcceptedStateSwitchMap {
    /**
     * One slot per FriendState constant; only Accepted is set to 1, so every other constant
     * reads 0 and matches no case.
     */
    public static final int[] $SwitchMap$co$alnoto$peeper$http$model$AcceptedState = new int[co.alnoto.peeper.http.model.FriendState.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$http$model$AcceptedState[co.alnoto.peeper.http.model.FriendState.Accepted.ordinal()] = 1;
    }
}
