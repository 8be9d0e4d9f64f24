/*
 * Builds seven lookup tables in one static block: four keyed by ListFragment.ListType ordinals,
 * two by ListFragment.FragmentStyle and one by SharedImageViewModel.ImageStatus. Each table has
 * its own numbering, so the same constant can read different values in different arrays; for
 * example, SocialList reads 0 in the first ListType table and 1 in the third and fourth. Every
 * array is sized from the values() of its enum, so every ordinal is in range.
 */
package co.alnoto.peeper.common.view;

import co.alnoto.peeper.http.model.SharedImageViewModel;

/**
 * Tables for ItemListView.ListType, ListFragment.FragmentStyle and SharedImageViewModel.ImageStatus ordinals;
 * unlisted constants read 0.
 */
public final class ListScreenMaps {

        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType = new int[ListFragment.ListType.values().length];
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$LayoutType;
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$;
        public static final int[] $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status;
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$;
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$;
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$LayoutType$;

        static {
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType[ListFragment.ListType.ShareSelectedFriendList.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType[ListFragment.ListType.FriendRequestsList.ordinal()] = 2;
                // Only FullListWithTopBar is set to 1, so FullList and any other style read 0.
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$LayoutType = new int[ListFragment.FragmentStyle.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$LayoutType[ListFragment.FragmentStyle.FullListWithTopBar.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$ = new int[ListFragment.ListType.values().length];
                // Keyed by SharedImageViewModel.ImageStatus ordinals: deleted 1, expired 2,
                // reported 3, originalDeleted 4, normal 5. This numbering differs from the table
                // in PostVisibilityMaps, where reported is 1.
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status = new int[SharedImageViewModel.ImageStatus.values().length];
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[SharedImageViewModel.ImageStatus.deleted.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[SharedImageViewModel.ImageStatus.expired.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[SharedImageViewModel.ImageStatus.reported.ordinal()] = 3;
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[SharedImageViewModel.ImageStatus.originalDeleted.ordinal()] = 4;
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[SharedImageViewModel.ImageStatus.normal.ordinal()] = 5;
                // SocialList, NoticeMeList and NoticePeopleList read 1 to 3, while
                // FriendRequestsList and the other constants read 0.
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$ = new int[ListFragment.ListType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$[ListFragment.ListType.SocialList.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$[ListFragment.ListType.NoticeMeList.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$[ListFragment.ListType.NoticePeopleList.ordinal()] = 3;
                // Only SocialList is listed, so this table separates SocialList (1) from every
                // other ListType (0).
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$ = new int[ListFragment.ListType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$[ListFragment.ListType.SocialList.ordinal()] = 1;
                // FullList reads 1 and FullListWithTopBar reads 2, while the LayoutType table
                // above gives FullListWithTopBar 1, so a case number only has meaning together
                // with the table it came from.
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$LayoutType$ = new int[ListFragment.FragmentStyle.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$LayoutType$[ListFragment.FragmentStyle.FullList.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$LayoutType$[ListFragment.FragmentStyle.FullListWithTopBar.ordinal()] = 2;
        }
}
