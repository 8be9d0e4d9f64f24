/*
 * Turns DialogButton and Peep.DevicePermissionState constants into small fixed case numbers, using
 * one int array per enum indexed by ordinal. Both tables are filled once in the static block when
 * the class initializes, and any constant left unassigned reads 0.
 */
package co.alnoto.peeper.controller.share.photo;

import co.alnoto.peeper.model.Peep;
import co.alnoto.peeper.ui2.DialogButton;

public final class PermissionSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$ui2$DialogAction = new int[DialogButton.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$model$Peep$DevicePermissionState;

    static {
        // The array is sized from values() at load time, so a constant added to the enum later
        // still fits and reads 0 until it is given a number here.
        $SwitchMap$co$alnoto$peeper$ui2$DialogAction[DialogButton.Cancel.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$ui2$DialogAction[DialogButton.Setting.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$model$Peep$DevicePermissionState = new int[Peep.DevicePermissionState.values().length];
        $SwitchMap$co$alnoto$peeper$model$Peep$DevicePermissionState[Peep.DevicePermissionState.Granted.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$Peep$DevicePermissionState[Peep.DevicePermissionState.Unknown.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$model$Peep$DevicePermissionState[Peep.DevicePermissionState.Denied.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$model$Peep$DevicePermissionState[Peep.DevicePermissionState.PermanentlyDenied.ordinal()] = 4;
    }
}
