/*
 * Assigns NoticeType constants case numbers in two independent ordinal-indexed tables, each
 * covering a different subset of types in a different order. Both arrays are sized from
 * NoticeType.values() and filled in the static block when the class first initializes. A lookup is
 * table[type.ordinal()], and it yields 0 for any type the table omits.
 */
package co.alnoto.peeper.core;

import co.alnoto.peeper.model.NoticeType;

public final class NoticeTypeSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$model$NoticeType = new int[NoticeType.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$model$NoticeType$;

    static {
        // Fourteen entries are numbered 1 to 14 in this order. Poked, Invalid and Sponsor are not
        // assigned here, so Poked, for example, reads 0.
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.FriendShareGallery.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.SelectiveShareGallery.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.ConfirmedFriend.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.SomeonePeeping.ordinal()] = 4;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.ReshownFriends.ordinal()] = 5;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.ReshownSelective.ordinal()] = 6;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.Reshowed.ordinal()] = 7;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.ReshowedSomeone.ordinal()] = 8;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.GALLERY_EMPTY.ordinal()] = 9;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.OpenShareGallery.ordinal()] = 10;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.ReshownPublic.ordinal()] = 11;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.RequestFriend.ordinal()] = 12;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.Commented.ordinal()] = 13;
        $SwitchMap$co$alnoto$peeper$model$NoticeType[NoticeType.REWARD_RESHOW_RECEIVED.ordinal()] = 14;
        // The second table is built only after the first is complete, and its blank final field
        // gets its single assignment here. It renumbers from 1: Commented is 13 in the first table
        // but 1 here.
        $SwitchMap$co$alnoto$peeper$model$NoticeType$ = new int[NoticeType.values().length];
        $SwitchMap$co$alnoto$peeper$model$NoticeType$[NoticeType.Commented.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$NoticeType$[NoticeType.Poked.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$model$NoticeType$[NoticeType.ConfirmedFriend.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$model$NoticeType$[NoticeType.RequestFriend.ordinal()] = 4;
        $SwitchMap$co$alnoto$peeper$model$NoticeType$[NoticeType.GALLERY_EMPTY.ordinal()] = 5;
        $SwitchMap$co$alnoto$peeper$model$NoticeType$[NoticeType.ReshownPublic.ordinal()] = 6;
        $SwitchMap$co$alnoto$peeper$model$NoticeType$[NoticeType.ReshownFriends.ordinal()] = 7;
        $SwitchMap$co$alnoto$peeper$model$NoticeType$[NoticeType.ReshownSelective.ordinal()] = 8;
        $SwitchMap$co$alnoto$peeper$model$NoticeType$[NoticeType.Reshowed.ordinal()] = 9;
        $SwitchMap$co$alnoto$peeper$model$NoticeType$[NoticeType.OpenShareGallery.ordinal()] = 10;
        $SwitchMap$co$alnoto$peeper$model$NoticeType$[NoticeType.SelectiveShareGallery.ordinal()] = 11;
        // This table has twelve entries. SomeonePeeping, ReshowedSomeone and
        // REWARD_RESHOW_RECEIVED, which are present in the first table, read 0 in this one.
        $SwitchMap$co$alnoto$peeper$model$NoticeType$[NoticeType.FriendShareGallery.ordinal()] = 12;
    }
}
