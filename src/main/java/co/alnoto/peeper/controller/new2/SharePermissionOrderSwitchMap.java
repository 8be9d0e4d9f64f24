/*
 * Builds two SharePermission lookup tables, indexed by ordinal and filled once when the class is
 * initialized. The first numbers all, friends, selectedFriends and group as 1 to 4. The second
 * numbers only selectedFriends, so any other permission reads 0 there.
 */
package co.alnoto.peeper.controller.new2;

import co.alnoto.peeper.model.SharePermission;

public final class SharePermissionOrderSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$model$SharePermission = new int[SharePermission.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$model$SharePermission$;

    static {
        $SwitchMap$co$alnoto$peeper$model$SharePermission[SharePermission.all.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$SharePermission[SharePermission.friends.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$model$SharePermission[SharePermission.selectedFriends.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$model$SharePermission[SharePermission.group.ordinal()] = 4;
        // selectedFriends reads 3 in the first table but 1 here.
        $SwitchMap$co$alnoto$peeper$model$SharePermission$ = new int[SharePermission.values().length];
        $SwitchMap$co$alnoto$peeper$model$SharePermission$[SharePermission.selectedFriends.ordinal()] = 1;
    }
}
