package co.alnoto.peeper.common.view;

/**
 * Maps GalleryView.LayoutType and OwnerType ordinals to case numbers, 0 when not listed.
 */
public final class ListLayoutMaps {

        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$GalleryView$LayoutType = new int[GalleryView.LayoutType.values().length];
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType;

        static {
                // Any LayoutType besides these two reads 0.
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$LayoutType[GalleryView.LayoutType.FullRecyclerWithTopBar.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$LayoutType[GalleryView.LayoutType.WrappedGallery.ordinal()] = 2;
                // Same OwnerType numbering as ListOwnerMaps: User 1, Me 2, MeChat 3.
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType = new int[GalleryView.OwnerType.values().length];
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType[GalleryView.OwnerType.User.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType[GalleryView.OwnerType.Me.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$common$view$GalleryView$OwnerType[GalleryView.OwnerType.MeChat.ordinal()] = 3;
        }
}
