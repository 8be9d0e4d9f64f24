/*
 * Fills four ordinal-indexed lookup tables in one static block: two identical ChatMode tables, one
 * for DialogButton and one for Peep.DevicePermissionState. Each array is sized from values(), so
 * every constant's ordinal is a valid index, and constants not listed read 0.
 */
package co.alnoto.peeper.controller.fragment.camera;

import co.alnoto.peeper.ui2.DialogButton;
import co.alnoto.peeper.model.Peep;

public final class PermissionSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$fragment$camera$CameraMode = new int[ChatMode.values().length];
    /**
     * Assigned in the static block, after the first ChatMode table is filled.
     */
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$fragment$camera$CameraMode$;
    public static final int[] $SwitchMap$co$alnoto$peeper$dialog$DialogButton;
    public static final int[] $SwitchMap$co$alnoto$peeper$model$Peep$DevicePermissionState;

    static {
        // Entries are set by ordinal, so reordering ChatMode changes which index is used but not
        // the case number read back.
        $SwitchMap$co$alnoto$peeper$controller$fragment$camera$CameraMode[ChatMode.Invalid.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$fragment$camera$CameraMode[ChatMode.Normal.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$controller$fragment$camera$CameraMode[ChatMode.OpenChattingChangePhoto.ordinal()] = 3;
        // This second ChatMode table repeats the first one's Invalid=1, Normal=2,
        // OpenChattingChangePhoto=3 values in a separate array.
        $SwitchMap$co$alnoto$peeper$controller$fragment$camera$CameraMode$ = new int[ChatMode.values().length];
        $SwitchMap$co$alnoto$peeper$controller$fragment$camera$CameraMode$[ChatMode.Invalid.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$fragment$camera$CameraMode$[ChatMode.Normal.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$controller$fragment$camera$CameraMode$[ChatMode.OpenChattingChangePhoto.ordinal()] = 3;
        // Only Setting is numbered, and any other DialogButton reads 0.
        $SwitchMap$co$alnoto$peeper$dialog$DialogButton = new int[DialogButton.values().length];
        $SwitchMap$co$alnoto$peeper$dialog$DialogButton[DialogButton.Setting.ordinal()] = 1;
        // Denied, Unknown, Granted and PermanentlyDenied get 1 to 4 in that order, so Granted
        // reads 3 whatever its ordinal is.
        $SwitchMap$co$alnoto$peeper$model$Peep$DevicePermissionState = new int[Peep.DevicePermissionState.values().length];
        $SwitchMap$co$alnoto$peeper$model$Peep$DevicePermissionState[Peep.DevicePermissionState.Denied.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$Peep$DevicePermissionState[Peep.DevicePermissionState.Unknown.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$model$Peep$DevicePermissionState[Peep.DevicePermissionState.Granted.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$model$Peep$DevicePermissionState[Peep.DevicePermissionState.PermanentlyDenied.ordinal()] = 4;
    }
}
