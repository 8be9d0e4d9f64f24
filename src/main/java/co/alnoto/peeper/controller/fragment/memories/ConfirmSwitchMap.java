/*
 * Holds one DialogButton table where Yes reads 1 and every other button reads the default 0.
 */
package co.alnoto.peeper.controller.fragment.memories;

import co.alnoto.peeper.ui2.DialogButton;

public final class ConfirmSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$dialog$DialogButton = new int[DialogButton.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$dialog$DialogButton[DialogButton.Yes.ordinal()] = 1;
    }
}
