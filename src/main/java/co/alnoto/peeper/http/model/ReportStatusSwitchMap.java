/*
 * Numbers ImageStatus and SharePermission constants through two ordinal-indexed tables that are
 * filled once at class initialization.
 */
package co.alnoto.peeper.http.model;

import co.alnoto.peeper.model.SharePermission;

public final class ReportStatusSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status = new int[SharedImageViewModel.ImageStatus.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$model$SharePermission;

    static {
        // Uses the same ImageStatus order as the first table in ReportStatusOrderSwitchMap:
        // reported 1, originalDeleted 2, deleted 3, expired 4. Other statuses read 0.
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status[SharedImageViewModel.ImageStatus.reported.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status[SharedImageViewModel.ImageStatus.originalDeleted.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status[SharedImageViewModel.ImageStatus.deleted.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status[SharedImageViewModel.ImageStatus.expired.ordinal()] = 4;
        $SwitchMap$co$alnoto$peeper$model$SharePermission = new int[SharePermission.values().length];
        // Follows the order all, friends, selectedFriends, group, whose first three match the
        // second table in SharePermissionSwitchMap.
        $SwitchMap$co$alnoto$peeper$model$SharePermission[SharePermission.all.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$SharePermission[SharePermission.friends.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$model$SharePermission[SharePermission.selectedFriends.ordinal()] = 3;
        // This is the only SharePermission table that gives group a number; in
        // SharePermissionSwitchMap, group reads 0 in all three tables.
        $SwitchMap$co$alnoto$peeper$model$SharePermission[SharePermission.group.ordinal()] = 4;
    }
}
