package co.alnoto.peeper.controller.gallery2;

// Maps enum ordinals to switch case indices.
public final class AcceptedStateSwitchMap {
    /**
     * One slot per AcceptedState constant; only Accepted is set to 1, so every other constant
     * reads 0 and matches no case.
     */
    public static final int[] $SwitchMap$co$alnoto$peeper$http$model$AcceptedState = new int[co.alnoto.peeper.http.model.AcceptedState.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$http$model$AcceptedState[co.alnoto.peeper.http.model.AcceptedState.Accepted.ordinal()] = 1;
    }
}
