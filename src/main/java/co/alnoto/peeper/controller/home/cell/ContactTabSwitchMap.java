package co.alnoto.peeper.controller.home.cell;

import co.alnoto.peeper.controller.fragment.connectcontact.HomeFragment;

// Ordinal lookup table used by switch statements over the item source enum.
public final  class ContactTabSwitchMap {

    public final static int[] $SwitchMapItemSourceOrdinals = new int[HomeFragment.ItemSource.values().length];

    static {
        // Friends maps to 1 and Contact to 2. Any other HomeFragment.ItemSource reads 0 until listed here.
        $SwitchMapItemSourceOrdinals[HomeFragment.ItemSource.Friends.ordinal()] = 1;
        $SwitchMapItemSourceOrdinals[HomeFragment.ItemSource.Contact.ordinal()] = 2;
    }

}
