/*
 * Maps each HorizontalUserListFragment.ListType constant, by its ordinal, to a small case number:
 * Sample reads 1, ChatRooms reads 2, and any other constant reads 0.
 */
package co.alnoto.peeper.controller.new2;

public final class HorizontalUserListSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$new2$HorizontalUserListFragment$ListType = new int[HorizontalUserListFragment.ListType.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$controller$new2$HorizontalUserListFragment$ListType[HorizontalUserListFragment.ListType.Sample.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$new2$HorizontalUserListFragment$ListType[HorizontalUserListFragment.ListType.ChatRooms.ordinal()] = 2;
    }
}
