/*
 * Maps SharedImageViewModel.ImageStatus ordinals to case numbers, reported 1, deleted 2, expired
 * 3, originalDeleted 4, with normal and any other unlisted status reading 0.
 */
package co.alnoto.peeper.common.view;

import co.alnoto.peeper.http.model.SharedImageViewModel;

public final class PostVisibilityMaps {

        /**
         * Its order differs from the ImageStatus table in ListScreenMaps, where deleted is 1.
         */
        public static final int[] $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status = new int[SharedImageViewModel.ImageStatus.values().length];

        static {
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[SharedImageViewModel.ImageStatus.reported.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[SharedImageViewModel.ImageStatus.deleted.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[SharedImageViewModel.ImageStatus.expired.ordinal()] = 3;
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[SharedImageViewModel.ImageStatus.originalDeleted.ordinal()] = 4;
        }
}
