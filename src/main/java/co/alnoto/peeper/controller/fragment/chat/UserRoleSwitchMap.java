/*
 * Turns a SenderRole ordinal into a case number: User 1, Admin 2, Invalid 3, and any other
 * constant the array default of 0.
 */
package co.alnoto.peeper.controller.fragment.chat;

import co.alnoto.peeper.manager.SenderRole;

public final class UserRoleSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$manager$UserRole = new int[SenderRole.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$manager$UserRole[SenderRole.User.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$manager$UserRole[SenderRole.Admin.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$manager$UserRole[SenderRole.Invalid.ordinal()] = 3;
    }
}
