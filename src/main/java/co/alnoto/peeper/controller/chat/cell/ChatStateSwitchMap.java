package co.alnoto.peeper.controller.chat.cell;

import co.alnoto.peeper.controller.activity.chat.RxPhotoViewerByUserActivity;

// Ordinal lookup table used by switch statements over the photo viewer UI state.
public final  class ChatStateSwitchMap {

    public final static int[] $SwitchMap$co$alnoto$peeper$controller$activity$chat$RxPhotoViewerByUserActivity$UIState = new int[RxPhotoViewerByUserActivity.UIState.values().length];

    static {
        // Only Chatting gets a number, 1; every other UIState stays 0 and matches no case.
        $SwitchMap$co$alnoto$peeper$controller$activity$chat$RxPhotoViewerByUserActivity$UIState[RxPhotoViewerByUserActivity.UIState.Chatting.ordinal()] = 1;
    }

}
