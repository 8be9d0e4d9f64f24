package co.alnoto.peeper.common.view;

import co.alnoto.peeper.http.model.PostModel;

public final class PostVisibilityMaps {

        public static final int[] $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status = new int[PostModel.Status.values().length];

        static {
                // normal is not listed, so it reads 0. ListScreenMaps numbers the same statuses in
                // another order.
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[PostModel.Status.reported.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[PostModel.Status.deleted.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[PostModel.Status.expired.ordinal()] = 3;
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[PostModel.Status.originalDeleted.ordinal()] = 4;
        }
}
