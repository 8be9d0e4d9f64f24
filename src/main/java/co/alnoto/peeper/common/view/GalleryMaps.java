/*
 * Three tables from enum ordinals to case numbers, each marking a single constant as 1 and leaving
 * the rest at 0: FriendGallery in both GalleryType arrays and Accepted in the FriendState array.
 */
package co.alnoto.peeper.common.view;

import co.alnoto.peeper.http.model.FriendState;

public final class GalleryMaps {

        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$GalleryType = new int[GalleryType.values().length];
        public static final int[] $SwitchMap$co$alnoto$peeper$http$model$FriendState;
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$GalleryType$;

        static {
                $SwitchMap$co$alnoto$peeper$common$view$GalleryType[GalleryType.FriendGallery.ordinal()] = 1;
                // Only Accepted is listed, so Requested, Requesting and None all read 0 here.
                $SwitchMap$co$alnoto$peeper$http$model$FriendState = new int[FriendState.values().length];
                $SwitchMap$co$alnoto$peeper$http$model$FriendState[FriendState.Accepted.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$GalleryType$ = new int[GalleryType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$GalleryType$[GalleryType.FriendGallery.ordinal()] = 1;
        }
}
