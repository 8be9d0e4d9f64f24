/*
 * Numbers NoticeType constants 1 to 17 through a single array indexed by ordinal, starting with
 * Invalid at 1. The array length follows NoticeType.values(), so every ordinal is in range and any
 * constant not listed reads 0.
 */
package co.alnoto.peeper.core.message;

import co.alnoto.peeper.model.NoticeType;

public final class InvalidNoticeSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$model$NoticeType = new int[NoticeType.values().length];

    static {
        // This table also covers Invalid and Sponsor, which neither NoticeTypeSwitchMap table
        // assigns. Numbers differ per table: Poked reads 14 here, 2 in the second
        // NoticeTypeSwitchMap table and 0 in the first.
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.Invalid.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.RequestFriend.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.ConfirmedFriend.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.SomeonePeeping.ordinal()] = 4;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.SelectiveShareGallery.ordinal()] = 5;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.FriendShareGallery.ordinal()] = 6;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.OpenShareGallery.ordinal()] = 7;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.ReshownPublic.ordinal()] = 8;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.ReshownSelective.ordinal()] = 9;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.ReshownFriends.ordinal()] = 10;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.Reshowed.ordinal()] = 11;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.ReshowedSomeone.ordinal()] = 12;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.Commented.ordinal()] = 13;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.Poked.ordinal()] = 14;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.Sponsor.ordinal()] = 15;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.GALLERY_EMPTY.ordinal()] = 16;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.REWARD_RESHOW_RECEIVED.ordinal()] = 17;
    }
}
