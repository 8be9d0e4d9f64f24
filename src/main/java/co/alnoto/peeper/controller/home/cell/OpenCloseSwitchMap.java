/*
 * Two tables map HomeFragment.SectionState ordinals to case numbers, and both are filled once when
 * the class initialises. A switch reads the entry at the state's ordinal and branches on 1 or 2,
 * and any state the block does not list stays 0.
 */
package co.alnoto.peeper.controller.home.cell;

import co.alnoto.peeper.controller.fragment.connectcontact.HomeFragment;

// Ordinal lookup tables used by switch statements over the section state enum.
public final  class OpenCloseSwitchMap {

    /**
     * Open maps to 1 and Close to 2; any other HomeFragment.SectionState reads 0.
     */
    public final static int[] $SwitchMap$co$alnoto$peeper$controller$fragment$connect$contact$SectionState = new int[HomeFragment.SectionState.values().length];

    /**
     * Holds the same Open 1 and Close 2 numbers as the table above, in a separate array.
     */
    public final static int[] $SwitchMapAlt$co$alnoto$peeper$controller$fragment$connect$contact$SectionState = new int[HomeFragment.SectionState.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$controller$fragment$connect$contact$SectionState[HomeFragment.SectionState.Open.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$fragment$connect$contact$SectionState[HomeFragment.SectionState.Close.ordinal()] = 2;
        $SwitchMapAlt$co$alnoto$peeper$controller$fragment$connect$contact$SectionState[HomeFragment.SectionState.Open.ordinal()] = 1;
        $SwitchMapAlt$co$alnoto$peeper$controller$fragment$connect$contact$SectionState[HomeFragment.SectionState.Close.ordinal()] = 2;
    }

}
