package co.alnoto.peeper.controller.fragment.gallery;

import co.alnoto.peeper.ui2.DialogButton;
import co.alnoto.peeper.dialog.RewardPrompt;

public final class MoveRewardSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$dialog$RewardPrompt$Action = new int[RewardPrompt.Action.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$dialog$DialogButton;

    static {
        $SwitchMap$co$alnoto$peeper$dialog$RewardPrompt$Action[RewardPrompt.Action.MoveReward.ordinal()] = 1;
        // Numbering restarts at 1 in each table, so Move and MoveReward both being 1 does not link
        // them.
        $SwitchMap$co$alnoto$peeper$dialog$DialogButton = new int[DialogButton.values().length];
        $SwitchMap$co$alnoto$peeper$dialog$DialogButton[DialogButton.Move.ordinal()] = 1;
    }
}
