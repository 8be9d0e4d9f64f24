/*
 * Holds one table keyed by the ordinal of FeedGuideFragment.FeedGuideEventType, whatever the field
 * name says: TapInviteFriends reads 1, TapClose reads 2, and every other event type reads 0.
 */
package co.alnoto.peeper.controller.activity.home;

// Maps enum ordinals to switch case indices.
public final class InviteDialogSwitchMap {
    /**
     * Sized from values() at class load, so there is exactly one slot per event type.
     */
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$fragment$dialog$InviteFriendsDialog$Action = new int[co.alnoto.peeper.controller.fragment.connectcontact.FeedGuideFragment.FeedGuideEventType.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$controller$fragment$dialog$InviteFriendsDialog$Action[co.alnoto.peeper.controller.fragment.connectcontact.FeedGuideFragment.FeedGuideEventType.TapInviteFriends.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$fragment$dialog$InviteFriendsDialog$Action[co.alnoto.peeper.controller.fragment.connectcontact.FeedGuideFragment.FeedGuideEventType.TapClose.ordinal()] = 2;
    }
}
