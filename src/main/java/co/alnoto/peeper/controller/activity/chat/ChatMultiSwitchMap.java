/*
 * Builds seven int tables when the class loads, each indexed by an enum constant's ordinal() and
 * holding the case number that constant selects. One table covers SwipeDirection, three cover
 * RxPhotoViewerByUserActivity.UIState, two cover SharedImageViewModel.ImageStatus and one covers
 * ImageActionRequest.RequestType. Each table is sized from its enum's values(), so every constant
 * has a slot. A slot that is never written keeps Java's default 0 and matches no case. The final
 * modifier fixes only the array reference, so the entries themselves stay writable.
 */
package co.alnoto.peeper.controller.activity.chat;

import co.alnoto.peeper.http.model.SharedImageViewModel;
import co.alnoto.peeper.controller.new2.SwipeDirection;
import co.alnoto.peeper.model.server.ImageActionRequest;

// Maps enum ordinals to switch case indices.
public final class ChatMultiSwitchMap {
    /**
     * Created in the field initializer, which runs before the static block, so the writes at the
     * start of that block find the array ready.
     */
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$new2$GestureType = new int[SwipeDirection.values().length];
    /**
     * This blank final, like the others here, must be assigned exactly once inside the static
     * block.
     */
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$activity$chat$RxPhotoViewerByUserActivity$UIState;
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$activity$chat$RxPhotoViewerByUserActivity$UIState$;
    /**
     * Despite its name, this table is sized and indexed by SharedImageViewModel.ImageStatus.
     */
    public static final int[] $SwitchMap$co$alnoto$peeper$http$model$SharedImage$Status;
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$activity$chat$RxPhotoViewerByUserActivity$UIState$$;
    public static final int[] $SwitchMap$co$alnoto$peeper$http$model$SharedImage$Status$;
    public static final int[] $SwitchMap$co$alnoto$peeper$model$server$ImageActionRequest$RequestType;

    static {
        // Up reads 1, Down reads 2 and Tap reads 3; any other SwipeDirection constant keeps 0.
        $SwitchMap$co$alnoto$peeper$controller$new2$GestureType[SwipeDirection.Up.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$new2$GestureType[SwipeDirection.Down.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$controller$new2$GestureType[SwipeDirection.Tap.ordinal()] = 3;
        // Each later table is allocated just before its entries are written; writing first would
        // fail class initialization with ExceptionInInitializerError.
        $SwitchMap$co$alnoto$peeper$controller$activity$chat$RxPhotoViewerByUserActivity$UIState = new int[RxPhotoViewerByUserActivity.UIState.values().length];
        $SwitchMap$co$alnoto$peeper$controller$activity$chat$RxPhotoViewerByUserActivity$UIState[RxPhotoViewerByUserActivity.UIState.Chatting.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$activity$chat$RxPhotoViewerByUserActivity$UIState$ = new int[RxPhotoViewerByUserActivity.UIState.values().length];
        // This second UIState table marks only FullImage, so Chatting reads 0 here although it
        // reads 1 in the first table.
        $SwitchMap$co$alnoto$peeper$controller$activity$chat$RxPhotoViewerByUserActivity$UIState$[RxPhotoViewerByUserActivity.UIState.FullImage.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$http$model$SharedImage$Status = new int[SharedImageViewModel.ImageStatus.values().length];
        $SwitchMap$co$alnoto$peeper$http$model$SharedImage$Status[SharedImageViewModel.ImageStatus.expired.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$http$model$SharedImage$Status[SharedImageViewModel.ImageStatus.deleted.ordinal()] = 2;
        // The third UIState table numbers all three listed states: FullImage 1, FullImageWithInfo
        // 2, Chatting 3.
        $SwitchMap$co$alnoto$peeper$controller$activity$chat$RxPhotoViewerByUserActivity$UIState$$ = new int[RxPhotoViewerByUserActivity.UIState.values().length];
        $SwitchMap$co$alnoto$peeper$controller$activity$chat$RxPhotoViewerByUserActivity$UIState$$[RxPhotoViewerByUserActivity.UIState.FullImage.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$activity$chat$RxPhotoViewerByUserActivity$UIState$$[RxPhotoViewerByUserActivity.UIState.FullImageWithInfo.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$controller$activity$chat$RxPhotoViewerByUserActivity$UIState$$[RxPhotoViewerByUserActivity.UIState.Chatting.ordinal()] = 3;
        // Repeats the first ImageStatus numbering, expired 1 and deleted 2, in its own array, so
        // editing one table leaves the other as it is.
        $SwitchMap$co$alnoto$peeper$http$model$SharedImage$Status$ = new int[SharedImageViewModel.ImageStatus.values().length];
        $SwitchMap$co$alnoto$peeper$http$model$SharedImage$Status$[SharedImageViewModel.ImageStatus.expired.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$http$model$SharedImage$Status$[SharedImageViewModel.ImageStatus.deleted.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$model$server$ImageActionRequest$RequestType = new int[ImageActionRequest.RequestType.values().length];
        // stopSharing reads 1 and report reads 2; every other RequestType reads 0.
        $SwitchMap$co$alnoto$peeper$model$server$ImageActionRequest$RequestType[ImageActionRequest.RequestType.stopSharing.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$server$ImageActionRequest$RequestType[ImageActionRequest.RequestType.report.ordinal()] = 2;
    }
}
