/*
 * Builds seven case tables, each indexed by ordinal, sized to its enum's values().length and
 * filled once by the static block. The enums covered are FeedPresenter.PermissionIcon,
 * FeedPresenter.ReshowStatus, UploadState, DialogButton and FeedsPopup.FeedAmount. Listed
 * constants read their numbers from 1 upward, and all others read 0. Three separate tables cover
 * DialogButton and each numbers just one button, so Reshow, Yes and Move each read 1 in their own
 * table and 0 in the other two.
 */
package co.alnoto.peeper.controller.new2;

public final class ShareLevelSwitchMap {
    /**
     * This table is sized and indexed by FeedPresenter.PermissionIcon, not by the type named in
     * the field. None, Friends, SelectiveFriends and All read 1 to 4, and any other icon reads 0.
     */
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShareScope = new int[FeedPresenter.PermissionIcon.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShowState;
    public static final int[] $SwitchMap$co$alnoto$peeper$model$UploadTask$State;
    public static final int[] $SwitchMap$co$alnoto$peeper$dialog$DialogAction;
    public static final int[] $SwitchMap$co$alnoto$peeper$dialog$DialogAction$;
    public static final int[] $SwitchMap$co$alnoto$peeper$dialog$RewardDialog$Action;
    public static final int[] $SwitchMap$co$alnoto$peeper$dialog$DialogAction$$;

    static {
        $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShareScope[FeedPresenter.PermissionIcon.None.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShareScope[FeedPresenter.PermissionIcon.Friends.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShareScope[FeedPresenter.PermissionIcon.SelectiveFriends.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShareScope[FeedPresenter.PermissionIcon.All.ordinal()] = 4;
        // Normal reads 1 and DidReshow reads 2, and any other ReshowStatus reads 0.
        $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShowState = new int[FeedPresenter.ReshowStatus.values().length];
        $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShowState[FeedPresenter.ReshowStatus.Normal.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShowState[FeedPresenter.ReshowStatus.DidReshow.ordinal()] = 2;
        // Only finished is numbered, so every other co.alnoto.peeper.model.upload.UploadState reads 0.
        $SwitchMap$co$alnoto$peeper$model$UploadTask$State = new int[co.alnoto.peeper.model.upload.UploadState.values().length];
        $SwitchMap$co$alnoto$peeper$model$UploadTask$State[co.alnoto.peeper.model.upload.UploadState.finished.ordinal()] = 1;
        // Each DialogButton table is its own array, so numbering Reshow here leaves Yes and Move
        // at 0 in this table.
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction = new int[co.alnoto.peeper.ui2.DialogButton.values().length];
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction[co.alnoto.peeper.ui2.DialogButton.Reshow.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction$ = new int[co.alnoto.peeper.ui2.DialogButton.values().length];
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction$[co.alnoto.peeper.ui2.DialogButton.Yes.ordinal()] = 1;
        // Only MoveReward is numbered, so every other FeedsPopup.FeedAmount reads 0 in this table.
        $SwitchMap$co$alnoto$peeper$dialog$RewardDialog$Action = new int[co.alnoto.peeper.ui2.FeedsPopup.FeedAmount.values().length];
        $SwitchMap$co$alnoto$peeper$dialog$RewardDialog$Action[co.alnoto.peeper.ui2.FeedsPopup.FeedAmount.MoveReward.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction$$ = new int[co.alnoto.peeper.ui2.DialogButton.values().length];
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction$$[co.alnoto.peeper.ui2.DialogButton.Move.ordinal()] = 1;
    }
}
