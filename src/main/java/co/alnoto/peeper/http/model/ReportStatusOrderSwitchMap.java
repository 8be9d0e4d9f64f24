/*
 * Keeps three ordinal-indexed tables for SharedImageViewModel.ImageStatus, each giving the
 * statuses reported, originalDeleted, deleted and expired a number from 1 to 4. The first table
 * uses one order and the second and third use another, and any other status reads 0. All three are
 * filled in the static block in declaration order, with each array created just before its entries
 * are set.
 */
package co.alnoto.peeper.http.model;

public final class ReportStatusOrderSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status = new int[SharedImageViewModel.ImageStatus.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status$;
    public static final int[] $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status$$;

    static {
        // The order here is reported 1, originalDeleted 2, deleted 3, expired 4.
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status[SharedImageViewModel.ImageStatus.reported.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status[SharedImageViewModel.ImageStatus.originalDeleted.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status[SharedImageViewModel.ImageStatus.deleted.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status[SharedImageViewModel.ImageStatus.expired.ordinal()] = 4;
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status$ = new int[SharedImageViewModel.ImageStatus.values().length];
        // Moves expired ahead, so expired becomes 2 while originalDeleted and deleted shift to 3
        // and 4.
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status$[SharedImageViewModel.ImageStatus.reported.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status$[SharedImageViewModel.ImageStatus.expired.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status$[SharedImageViewModel.ImageStatus.originalDeleted.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status$[SharedImageViewModel.ImageStatus.deleted.ordinal()] = 4;
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status$$ = new int[SharedImageViewModel.ImageStatus.values().length];
        // Matches the second table entry for entry but is a separate array, so writing to one
        // leaves the other unchanged.
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status$$[SharedImageViewModel.ImageStatus.reported.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status$$[SharedImageViewModel.ImageStatus.expired.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status$$[SharedImageViewModel.ImageStatus.originalDeleted.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$http$model$PeepResponse$Status$$[SharedImageViewModel.ImageStatus.deleted.ordinal()] = 4;
    }
}
