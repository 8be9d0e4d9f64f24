/*
 * Builds seven lookup tables. Each is an int array sized to its enum's values().length and indexed
 * by ordinal(), so every constant has a slot and a lookup never goes out of range. A listed
 * constant reads its case number, counting from 1, and any other constant reads 0. The static
 * block fills the tables in declaration order when the class is first initialized, and it also
 * creates the later final fields. Four of the tables cover NewPhotoViewerActivity.UIState, and
 * each lists its own subset of states.
 */
package co.alnoto.peeper.controller.new2;

import co.alnoto.peeper.model.server.ImageActionRequest;

public final class PhotoViewerSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$new2$NewPhotoViewerActivity$UIState = new int[NewPhotoViewerActivity.UIState.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$model$server$ImageActionRequest$RequestType;
    public static final int[] $SwitchMap$co$alnoto$peeper$http$model$ImageInfo$Status;
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$new2$Gesture;
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$new2$NewPhotoViewerActivity$UIState$;
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$new2$NewPhotoViewerActivity$UIState$$;
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$new2$NewPhotoViewerActivity$UIState$$$;

    static {
        // Only Chatting is listed here, so FullImage, FullImageWithInfo and any other state read 0
        // in this table.
        $SwitchMap$co$alnoto$peeper$controller$new2$NewPhotoViewerActivity$UIState[NewPhotoViewerActivity.UIState.Chatting.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$server$ImageActionRequest$RequestType = new int[ImageActionRequest.RequestType.values().length];
        $SwitchMap$co$alnoto$peeper$model$server$ImageActionRequest$RequestType[ImageActionRequest.RequestType.stopSharing.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$server$ImageActionRequest$RequestType[ImageActionRequest.RequestType.report.ordinal()] = 2;
        // This table is sized and indexed by SharedImageViewModel.ImageStatus, not by the type its
        // field name mentions. Expired, deleted, originalDeleted and reported read 1 to 4, and any
        // other status reads 0.
        $SwitchMap$co$alnoto$peeper$http$model$ImageInfo$Status = new int[co.alnoto.peeper.http.model.SharedImageViewModel.ImageStatus.values().length];
        $SwitchMap$co$alnoto$peeper$http$model$ImageInfo$Status[co.alnoto.peeper.http.model.SharedImageViewModel.ImageStatus.expired.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$http$model$ImageInfo$Status[co.alnoto.peeper.http.model.SharedImageViewModel.ImageStatus.deleted.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$http$model$ImageInfo$Status[co.alnoto.peeper.http.model.SharedImageViewModel.ImageStatus.originalDeleted.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$http$model$ImageInfo$Status[co.alnoto.peeper.http.model.SharedImageViewModel.ImageStatus.reported.ordinal()] = 4;
        // This table is sized and indexed by SwipeDirection, whatever its field name says, and any
        // direction other than Up, Down, Tap and Left reads 0.
        $SwitchMap$co$alnoto$peeper$controller$new2$Gesture = new int[SwipeDirection.values().length];
        $SwitchMap$co$alnoto$peeper$controller$new2$Gesture[SwipeDirection.Up.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$new2$Gesture[SwipeDirection.Down.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$controller$new2$Gesture[SwipeDirection.Tap.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$controller$new2$Gesture[SwipeDirection.Left.ordinal()] = 4;
        // The same state can carry a different number in each UIState table, so a number means
        // something only together with the table it came from. For example, Chatting reads 3 in
        // the $$ table but 0 in the $ and $$$ tables, and FullImageWithInfo reads 2 in $$ and $$$
        // but 0 in $.
        $SwitchMap$co$alnoto$peeper$controller$new2$NewPhotoViewerActivity$UIState$ = new int[NewPhotoViewerActivity.UIState.values().length];
        $SwitchMap$co$alnoto$peeper$controller$new2$NewPhotoViewerActivity$UIState$[NewPhotoViewerActivity.UIState.FullImage.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$new2$NewPhotoViewerActivity$UIState$$ = new int[NewPhotoViewerActivity.UIState.values().length];
        $SwitchMap$co$alnoto$peeper$controller$new2$NewPhotoViewerActivity$UIState$$[NewPhotoViewerActivity.UIState.FullImage.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$new2$NewPhotoViewerActivity$UIState$$[NewPhotoViewerActivity.UIState.FullImageWithInfo.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$controller$new2$NewPhotoViewerActivity$UIState$$[NewPhotoViewerActivity.UIState.Chatting.ordinal()] = 3;
        // Like the $$ table, this one numbers FullImage 1 and FullImageWithInfo 2, but it leaves
        // Chatting at 0.
        $SwitchMap$co$alnoto$peeper$controller$new2$NewPhotoViewerActivity$UIState$$$ = new int[NewPhotoViewerActivity.UIState.values().length];
        $SwitchMap$co$alnoto$peeper$controller$new2$NewPhotoViewerActivity$UIState$$$[NewPhotoViewerActivity.UIState.FullImage.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$new2$NewPhotoViewerActivity$UIState$$$[NewPhotoViewerActivity.UIState.FullImageWithInfo.ordinal()] = 2;
    }
}
