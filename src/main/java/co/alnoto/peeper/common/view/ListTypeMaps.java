/*
 * Builds seven ListFragment.ListType tables in a single static block. Each array is allocated with
 * values().length entries before its constants are written, so every ordinal is a valid index. The
 * first and third tables share one full numbering from SocialList 1 to ShareSelectedFriendList 9,
 * while the rest cover subsets in their own order. Values come from ordinal() when the class
 * initializes, so reordering the enum's constants keeps the lookups correct, but a newly added
 * constant reads 0 in every table until an entry is written for it.
 */
package co.alnoto.peeper.common.view;

/**
 * Seven tables from an ListFragment.ListType ordinal to a case number, each with its own
 * numbering; an unlisted constant reads 0. For example, ShareSelectedFriendList reads 9, 0, 9, 1,
 * 4, 1 and 2 across the seven arrays in declaration order.
 */
public final class ListTypeMaps {

        /**
         * Has nine entries, and adding a ListType constant here needs a matching line in the third
         * table to keep the two identical.
         */
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType = new int[ListFragment.ListType.values().length];
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$;
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$;
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$;
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$$;
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$$$;
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$$$$;

        static {
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType[ListFragment.ListType.SocialList.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType[ListFragment.ListType.FriendRequestsList.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType[ListFragment.ListType.NoticeMeList.ordinal()] = 3;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType[ListFragment.ListType.NoticePeopleList.ordinal()] = 4;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType[ListFragment.ListType.SettingList.ordinal()] = 5;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType[ListFragment.ListType.SettingInformationList.ordinal()] = 6;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType[ListFragment.ListType.SettingFeedbackList.ordinal()] = 7;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType[ListFragment.ListType.BucketList.ordinal()] = 8;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType[ListFragment.ListType.ShareSelectedFriendList.ordinal()] = 9;
                // Covers only the Social list and the two Notice lists, numbered 1 to 3, so
                // FriendRequestsList, the Setting lists, BucketList and ShareSelectedFriendList
                // read 0.
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$ = new int[ListFragment.ListType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$[ListFragment.ListType.SocialList.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$[ListFragment.ListType.NoticeMeList.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$[ListFragment.ListType.NoticePeopleList.ordinal()] = 3;
                // Repeats the first table's numbering entry for entry in a separate array, so
                // editing one leaves the other unchanged.
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$ = new int[ListFragment.ListType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$[ListFragment.ListType.SocialList.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$[ListFragment.ListType.FriendRequestsList.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$[ListFragment.ListType.NoticeMeList.ordinal()] = 3;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$[ListFragment.ListType.NoticePeopleList.ordinal()] = 4;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$[ListFragment.ListType.SettingList.ordinal()] = 5;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$[ListFragment.ListType.SettingInformationList.ordinal()] = 6;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$[ListFragment.ListType.SettingFeedbackList.ordinal()] = 7;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$[ListFragment.ListType.BucketList.ordinal()] = 8;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$[ListFragment.ListType.ShareSelectedFriendList.ordinal()] = 9;
                // Has a single entry: ShareSelectedFriendList reads 1 and all other constants read
                // 0.
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$ = new int[ListFragment.ListType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$[ListFragment.ListType.ShareSelectedFriendList.ordinal()] = 1;
                // Picks one constant from each group in its own order: SocialList 1, NoticeMeList
                // 2, SettingList 3, ShareSelectedFriendList 4. NoticePeopleList, for instance,
                // reads 0 here although it reads 3 in the second table.
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$$ = new int[ListFragment.ListType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$$[ListFragment.ListType.SocialList.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$$[ListFragment.ListType.NoticeMeList.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$$[ListFragment.ListType.SettingList.ordinal()] = 3;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$$[ListFragment.ListType.ShareSelectedFriendList.ordinal()] = 4;
                // Another single-entry table for ShareSelectedFriendList, with the same content as
                // the fourth table but held in a distinct array.
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$$$ = new int[ListFragment.ListType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$$$[ListFragment.ListType.ShareSelectedFriendList.ordinal()] = 1;
                // Five entries in an order that differs from the full table:
                // ShareSelectedFriendList is 2 here but 9 there, and FriendRequestsList is 3 here
                // but 2 there. SettingList and BucketList read 0.
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$$$$ = new int[ListFragment.ListType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$$$$[ListFragment.ListType.SocialList.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$$$$[ListFragment.ListType.ShareSelectedFriendList.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$$$$[ListFragment.ListType.FriendRequestsList.ordinal()] = 3;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$$$$[ListFragment.ListType.NoticeMeList.ordinal()] = 4;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$$$$[ListFragment.ListType.NoticePeopleList.ordinal()] = 5;
        }
}
