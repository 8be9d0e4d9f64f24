/*
 * Holds two lookup tables that turn an ImageInfo.Status or a PeelingFragment.PeelState constant
 * into a case number, using the constant's ordinal as the index. The static block fills them once,
 * when the class is first initialized, and any constant it does not list reads 0.
 */
package co.alnoto.peeper.controller.new2;

public final class PeelingModeSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$http$model$ImageInfo$Status = new int[co.alnoto.peeper.http.model.ImageInfo.Status.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$new2$PeelingFragment$PeelState;

    static {
        // Only normal is numbered, so every other ImageInfo.Status reads 0.
        $SwitchMap$co$alnoto$peeper$http$model$ImageInfo$Status[co.alnoto.peeper.http.model.ImageInfo.Status.normal.ordinal()] = 1;
        // This final field is created here rather than at its declaration, so it is assigned
        // exactly once, during static initialization.
        $SwitchMap$co$alnoto$peeper$controller$new2$PeelingFragment$PeelState = new int[PeelingFragment.PeelState.values().length];
        $SwitchMap$co$alnoto$peeper$controller$new2$PeelingFragment$PeelState[PeelingFragment.PeelState.Unspecified.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$new2$PeelingFragment$PeelState[PeelingFragment.PeelState.Back.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$controller$new2$PeelingFragment$PeelState[PeelingFragment.PeelState.Peeling.ordinal()] = 3;
    }
}
