/*
 * Fills three ordinal-indexed tables when the class initializes: two matching ShareType tables and
 * one for PhotoSource. Constants not listed in either enum read 0, so a lookup tells only the
 * named constants apart.
 */
package co.alnoto.peeper.controller.fragment.photo;

import co.alnoto.peeper.controller.new2.ShareType;
import co.alnoto.peeper.controller.new2.PhotoSource;

public final class PhotoSourceSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$new2$ContentType = new int[ShareType.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$new2$ContentType$;
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$new2$PhotoSource;

    static {
        // Photo reads 1 and BestFan reads 2, and these values come from these lines, not from the
        // enum's declaration order.
        $SwitchMap$co$alnoto$peeper$controller$new2$ContentType[ShareType.Photo.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$new2$ContentType[ShareType.BestFan.ordinal()] = 2;
        // This duplicate ShareType table keeps the same Photo=1, BestFan=2 mapping in its own
        // array.
        $SwitchMap$co$alnoto$peeper$controller$new2$ContentType$ = new int[ShareType.values().length];
        $SwitchMap$co$alnoto$peeper$controller$new2$ContentType$[ShareType.Photo.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$new2$ContentType$[ShareType.BestFan.ordinal()] = 2;
        // FromGallery reads 1 and FromPhotoViewer 2, numbered separately from the ShareType
        // tables.
        $SwitchMap$co$alnoto$peeper$controller$new2$PhotoSource = new int[PhotoSource.values().length];
        $SwitchMap$co$alnoto$peeper$controller$new2$PhotoSource[PhotoSource.FromGallery.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$new2$PhotoSource[PhotoSource.FromPhotoViewer.ordinal()] = 2;
    }
}
