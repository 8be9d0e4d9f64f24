/*
 * Holds three ordinal-indexed tables that give SharePermission constants case numbers, each table
 * in its own order. A constant maps through table[constant.ordinal()], so the numbers stay correct
 * even if the enum's declaration order changes.
 */
package co.alnoto.peeper.controller.share.photo;

import co.alnoto.peeper.model.SharePermission;

public final class SharePermissionSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$model$SharePermission = new int[SharePermission.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$model$SharePermission$;
    public static final int[] $SwitchMap$co$alnoto$peeper$model$SharePermission$$;

    static {
        $SwitchMap$co$alnoto$peeper$model$SharePermission[SharePermission.selectedFriends.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$SharePermission[SharePermission.friends.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$model$SharePermission[SharePermission.all.ordinal()] = 3;
        // Reverses the first table: all is 1 here but 3 there, so a number from one table means
        // nothing in another.
        $SwitchMap$co$alnoto$peeper$model$SharePermission$ = new int[SharePermission.values().length];
        $SwitchMap$co$alnoto$peeper$model$SharePermission$[SharePermission.all.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$SharePermission$[SharePermission.friends.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$model$SharePermission$[SharePermission.selectedFriends.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$model$SharePermission$$ = new int[SharePermission.values().length];
        // Uses the same numbering as the first table. Constants not listed here, such as group,
        // read 0.
        $SwitchMap$co$alnoto$peeper$model$SharePermission$$[SharePermission.selectedFriends.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$SharePermission$$[SharePermission.friends.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$model$SharePermission$$[SharePermission.all.ordinal()] = 3;
    }
}
