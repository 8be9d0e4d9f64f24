package co.alnoto.peeper.controller.home.cell;

import co.alnoto.peeper.controller.fragment.connectcontact.ItemSource;

// Ordinal lookup table used by switch statements over the item source enum.
public final  class ContactTabSwitchMap {

    public final static int[] $SwitchMapItemSourceOrdinals = new int[ItemSource.values().length];

    static {
        // Friends maps to 1 and Contact to 2. Any other ItemSource reads 0 until listed here.
        $SwitchMapItemSourceOrdinals[ItemSource.Friends.ordinal()] = 1;
        $SwitchMapItemSourceOrdinals[ItemSource.Contact.ordinal()] = 2;
    }

}
