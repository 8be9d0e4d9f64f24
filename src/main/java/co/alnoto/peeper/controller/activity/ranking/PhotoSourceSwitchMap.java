/*
 * Holds two tables keyed by the PhotoSource ordinal. Both number FromGallery as 1 and
 * FromPhotoViewer as 2, and every other constant stays 0.
 */
package co.alnoto.peeper.controller.activity.ranking;

import co.alnoto.peeper.controller.new2.PhotoSource;

// Maps enum ordinals to switch case indices.
public final class PhotoSourceSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$new2$PhotoSourceType = new int[PhotoSource.values().length];
    /**
     * Left unassigned at its declaration and set in the static block, where a final field must be
     * assigned exactly once.
     */
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$new2$PhotoSourceType$;

    static {
        $SwitchMap$co$alnoto$peeper$controller$new2$PhotoSourceType[PhotoSource.FromGallery.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$new2$PhotoSourceType[PhotoSource.FromPhotoViewer.ordinal()] = 2;
        // Allocated before the two writes below, because writing into a null array would fail
        // class initialization.
        $SwitchMap$co$alnoto$peeper$controller$new2$PhotoSourceType$ = new int[PhotoSource.values().length];
        $SwitchMap$co$alnoto$peeper$controller$new2$PhotoSourceType$[PhotoSource.FromGallery.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$new2$PhotoSourceType$[PhotoSource.FromPhotoViewer.ordinal()] = 2;
    }
}
