/*
 * Gives DialogButton.RequestFix case number 1; every other button's ordinal reads the array
 * default 0.
 */
package co.alnoto.peeper.controller.sign.signup;

import co.alnoto.peeper.ui2.DialogButton;

public final class RequestFixSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$ui2$DialogAction = new int[DialogButton.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$ui2$DialogAction[DialogButton.RequestFix.ordinal()] = 1;
    }
}
