package co.alnoto.peeper.common.view;

import co.alnoto.peeper.http.model.PostModel;

/**
 * Tables for ItemListView.ListType, ItemListView.LayoutType and PostModel.Status ordinals;
 * unlisted constants read 0.
 */
public final class ListScreenMaps {

        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType = new int[ItemListView.ListType.values().length];
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$LayoutType;
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$;
        public static final int[] $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status;
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$;
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$;
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$ItemListView$LayoutType$;

        static {
                // Only two list types are listed: ShareSelectedFriendList 1 and FriendRequestsList
                // 2.
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType[ItemListView.ListType.ShareSelectedFriendList.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType[ItemListView.ListType.FriendRequestsList.ordinal()] = 2;
                // Only FullListWithTopBar is listed; every other layout reads 0.
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$LayoutType = new int[ItemListView.LayoutType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$LayoutType[ItemListView.LayoutType.FullListWithTopBar.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$ = new int[ItemListView.ListType.values().length];
                // Unlike PostVisibilityMaps, normal is listed (5) and deleted comes first, so each
                // status has a different number in the two classes.
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status = new int[PostModel.Status.values().length];
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[PostModel.Status.deleted.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[PostModel.Status.expired.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[PostModel.Status.reported.ordinal()] = 3;
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[PostModel.Status.originalDeleted.ordinal()] = 4;
                $SwitchMap$co$alnoto$peeper$http$model$PostModel$Status[PostModel.Status.normal.ordinal()] = 5;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$ = new int[ItemListView.ListType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$[ItemListView.ListType.SocialList.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$[ItemListView.ListType.NoticeMeList.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$[ItemListView.ListType.NoticePeopleList.ordinal()] = 3;
                // Only SocialList is listed.
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$ = new int[ItemListView.ListType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$ListType$$$[ItemListView.ListType.SocialList.ordinal()] = 1;
                // This overlaps the first LayoutType array: FullListWithTopBar is 1 there and 2
                // here.
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$LayoutType$ = new int[ItemListView.LayoutType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$LayoutType$[ItemListView.LayoutType.FullList.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$ItemListView$LayoutType$[ItemListView.LayoutType.FullListWithTopBar.ordinal()] = 2;
        }
}
