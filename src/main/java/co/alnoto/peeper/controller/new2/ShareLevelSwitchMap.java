package co.alnoto.peeper.controller.new2;

/**
 * Each table's length comes from its enum's values(). A new constant grows the table but reads 0
 * until it is listed here.
 */
public final class ShareLevelSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShareScope = new int[SharePhotoFragment.ShareScope.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShowState;
    public static final int[] $SwitchMap$co$alnoto$peeper$model$UploadTask$State;
    public static final int[] $SwitchMap$co$alnoto$peeper$dialog$DialogAction;
    /**
     * The three DialogAction tables each hold one entry (Reshow, Yes, Move), all numbered 1. Only
     * the dollar suffix tells them apart.
     */
    public static final int[] $SwitchMap$co$alnoto$peeper$dialog$DialogAction$;
    public static final int[] $SwitchMap$co$alnoto$peeper$dialog$RewardDialog$Action;
    public static final int[] $SwitchMap$co$alnoto$peeper$dialog$DialogAction$$;

    static {
        // ShareScope runs from None as 1 to All as 4 in the order written, whatever order the enum
        // declares.
        $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShareScope[SharePhotoFragment.ShareScope.None.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShareScope[SharePhotoFragment.ShareScope.Friends.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShareScope[SharePhotoFragment.ShareScope.SelectiveFriends.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShareScope[SharePhotoFragment.ShareScope.All.ordinal()] = 4;
        $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShowState = new int[SharePhotoFragment.ShowState.values().length];
        $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShowState[SharePhotoFragment.ShowState.Normal.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$new2$SharePhotoFragment$ShowState[SharePhotoFragment.ShowState.DidReshow.ordinal()] = 2;
        // Only finished is numbered, so every other UploadTask.State reads 0.
        $SwitchMap$co$alnoto$peeper$model$UploadTask$State = new int[co.alnoto.peeper.model.UploadTask.State.values().length];
        $SwitchMap$co$alnoto$peeper$model$UploadTask$State[co.alnoto.peeper.model.UploadTask.State.finished.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction = new int[co.alnoto.peeper.dialog.DialogAction.values().length];
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction[co.alnoto.peeper.dialog.DialogAction.Reshow.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction$ = new int[co.alnoto.peeper.dialog.DialogAction.values().length];
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction$[co.alnoto.peeper.dialog.DialogAction.Yes.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$dialog$RewardDialog$Action = new int[co.alnoto.peeper.dialog.RewardDialog.Action.values().length];
        $SwitchMap$co$alnoto$peeper$dialog$RewardDialog$Action[co.alnoto.peeper.dialog.RewardDialog.Action.MoveReward.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction$$ = new int[co.alnoto.peeper.dialog.DialogAction.values().length];
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction$$[co.alnoto.peeper.dialog.DialogAction.Move.ordinal()] = 1;
    }
}
