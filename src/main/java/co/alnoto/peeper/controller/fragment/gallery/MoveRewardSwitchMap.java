/*
 * Builds two one-entry lookup tables: FeedsPopup.FeedAmount.MoveReward and DialogButton.Move each
 * read 1, and every other constant in either enum reads 0.
 */
package co.alnoto.peeper.controller.fragment.gallery;

import co.alnoto.peeper.ui2.FeedsPopup;
import co.alnoto.peeper.ui2.DialogButton;

public final class MoveRewardSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$dialog$RewardPrompt$Action = new int[FeedsPopup.FeedAmount.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$dialog$DialogButton;

    static {
        $SwitchMap$co$alnoto$peeper$dialog$RewardPrompt$Action[FeedsPopup.FeedAmount.MoveReward.ordinal()] = 1;
        // Assigned here rather than at its declaration, and both tables count their cases from 1
        // independently.
        $SwitchMap$co$alnoto$peeper$dialog$DialogButton = new int[DialogButton.values().length];
        $SwitchMap$co$alnoto$peeper$dialog$DialogButton[DialogButton.Move.ordinal()] = 1;
    }
}
