/*
 * Holds one table indexed by RxPhotoViewerByUserActivity.UIState ordinal, where Chatting reads 1
 * and every other UI state keeps 0, so only that state gets a distinct case.
 */
package co.alnoto.peeper.controller.fragment.chat;

import co.alnoto.peeper.controller.activity.chat.RxPhotoViewerByUserActivity;

public final class PhotoViewerStateSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$activity$chat$RxPhotoViewerByUserActivity$UIState = new int[RxPhotoViewerByUserActivity.UIState.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$controller$activity$chat$RxPhotoViewerByUserActivity$UIState[RxPhotoViewerByUserActivity.UIState.Chatting.ordinal()] = 1;
    }
}
