/*
 * Fills two arrays in its static initializer, each sized by the values() of the enum it indexes,
 * so any constant of those enums is a valid index.
 */
package co.alnoto.peeper.common.view;

/**
 * Maps GalleryFragment.FragmentStyle and OwnerType ordinals to case numbers, 0 when not listed.
 */
public final class ListLayoutMaps {

        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$GalleryView$LayoutType = new int[GalleryFragment.FragmentStyle.values().length];
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType;

        static {
                // FullRecyclerWithTopBar reads 1 and WrappedGallery reads 2, and any other
                // FragmentStyle reads 0.
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$LayoutType[GalleryFragment.FragmentStyle.FullRecyclerWithTopBar.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$LayoutType[GalleryFragment.FragmentStyle.WrappedGallery.ordinal()] = 2;
                // Keyed by GalleryFragment.GalleryType ordinals: User 1, Me 2, MeChat 3.
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType = new int[GalleryFragment.GalleryType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType[GalleryFragment.GalleryType.User.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType[GalleryFragment.GalleryType.Me.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType[GalleryFragment.GalleryType.MeChat.ordinal()] = 3;
        }
}
