/*
 * Fills four tables over the same GalleryFragment.GalleryType ordinals in one static block. The
 * first two carry identical numbering, User 1, Me 2, MeChat 3, while the last two each single out
 * one constant as 1. Because the arrays are separate objects, a change to one numbering leaves the
 * others as they are.
 */
package co.alnoto.peeper.common.view;

/**
 * Each array maps a GalleryFragment.GalleryType ordinal to a case number, or 0 for constants that are
 * not listed.
 */
public final class ListOwnerMaps {

        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType = new int[GalleryFragment.GalleryType.values().length];
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType$;
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType$$;
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType$$$;

        static {
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType[GalleryFragment.GalleryType.User.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType[GalleryFragment.GalleryType.Me.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType[GalleryFragment.GalleryType.MeChat.ordinal()] = 3;
                // Same numbering as the first table, kept in its own array.
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType$ = new int[GalleryFragment.GalleryType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType$[GalleryFragment.GalleryType.User.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType$[GalleryFragment.GalleryType.Me.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType$[GalleryFragment.GalleryType.MeChat.ordinal()] = 3;
                // Only User is set, so Me and MeChat read 0 here and a nonzero value can only mean
                // User.
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType$$ = new int[GalleryFragment.GalleryType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType$$[GalleryFragment.GalleryType.User.ordinal()] = 1;
                // Only MeChat is set, so User and Me read 0 here and a nonzero value can only mean
                // MeChat.
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType$$$ = new int[GalleryFragment.GalleryType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType$$$[GalleryFragment.GalleryType.MeChat.ordinal()] = 1;
        }
}
