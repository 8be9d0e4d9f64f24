package co.alnoto.peeper.controller.sign.signup;

import co.alnoto.peeper.ui2.DialogAction;

public final class RequestFixSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$ui2$DialogAction = new int[DialogAction.values().length];

    static {
        // Only RequestFix has a case; every other DialogAction reads 0.
        $SwitchMap$co$alnoto$peeper$ui2$DialogAction[DialogAction.RequestFix.ordinal()] = 1;
    }
}
