/*
 * Builds two SharePermission case tables, indexed by ordinal and filled once when the class is
 * initialized. Both number the same three permissions, in different orders, and leave any other
 * permission, such as group, at 0.
 */
package co.alnoto.peeper.controller.new2;

import co.alnoto.peeper.model.SharePermission;

public final class SharePermissionSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$model$SharePermission = new int[SharePermission.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$model$SharePermission$;

    static {
        $SwitchMap$co$alnoto$peeper$model$SharePermission[SharePermission.selectedFriends.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$SharePermission[SharePermission.friends.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$model$SharePermission[SharePermission.all.ordinal()] = 3;
        // This table numbers the same permissions in another order. All reads 1 here but 3 in the
        // first table, and friends reads 3 here but 2 there.
        $SwitchMap$co$alnoto$peeper$model$SharePermission$ = new int[SharePermission.values().length];
        $SwitchMap$co$alnoto$peeper$model$SharePermission$[SharePermission.all.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$SharePermission$[SharePermission.selectedFriends.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$model$SharePermission$[SharePermission.friends.ordinal()] = 3;
    }
}
