/*
 * Seven tables turn Region or IdolGroup ordinals into case numbers for switch statements. The four
 * IdolGroup tables share one numbering: Exo 1, Bts 2, Got7 3, Seventeen 4. The Region tables
 * differ. The first numbers Unselected, Korea and World, while the other two list only World as 1,
 * so in those tables every other Region reads 0 and takes the default branch.
 */
package co.alnoto.peeper.controller.charge;

// Ordinal lookup tables used by switch statements over the region and idol group enums.
public final  class IdolGroupSwitchMap {

    /**
     * Unselected 1, Korea 2, World 3; for example the slot at Korea.ordinal() holds 2.
     */
    public final static int[] $SwitchMapRegionOrdinals = new int[Region.values().length];

    /**
     * Each IdolGroup table is its own array, so the four can be renumbered separately even though
     * they hold identical values.
     */
    public final static int[] $SwitchMapIdolGroupOrdinals = new int[IdolGroup.values().length];

    public final static int[] $SwitchMapIdolGroupOrdinals2 = new int[IdolGroup.values().length];

    /**
     * Only World is set, to 1; Unselected and Korea stay at the default 0.
     */
    public final static int[] $SwitchMapRegionOrdinals2 = new int[Region.values().length];

    public final static int[] $SwitchMapIdolGroupOrdinals3 = new int[IdolGroup.values().length];

    public final static int[] $SwitchMapIdolGroupOrdinals4 = new int[IdolGroup.values().length];

    /**
     * Has the same single entry as the second Region table: World maps to 1.
     */
    public final static int[] $SwitchMapRegionOrdinals3 = new int[Region.values().length];

    static {
        $SwitchMapRegionOrdinals[Region.Unselected.ordinal()] = 1;
        $SwitchMapRegionOrdinals[Region.Korea.ordinal()] = 2;
        $SwitchMapRegionOrdinals[Region.World.ordinal()] = 3;
        $SwitchMapIdolGroupOrdinals[IdolGroup.Exo.ordinal()] = 1;
        $SwitchMapIdolGroupOrdinals[IdolGroup.Bts.ordinal()] = 2;
        $SwitchMapIdolGroupOrdinals[IdolGroup.Got7.ordinal()] = 3;
        $SwitchMapIdolGroupOrdinals[IdolGroup.Seventeen.ordinal()] = 4;
        $SwitchMapIdolGroupOrdinals2[IdolGroup.Exo.ordinal()] = 1;
        $SwitchMapIdolGroupOrdinals2[IdolGroup.Bts.ordinal()] = 2;
        $SwitchMapIdolGroupOrdinals2[IdolGroup.Got7.ordinal()] = 3;
        $SwitchMapIdolGroupOrdinals2[IdolGroup.Seventeen.ordinal()] = 4;
        $SwitchMapRegionOrdinals2[Region.World.ordinal()] = 1;
        $SwitchMapIdolGroupOrdinals3[IdolGroup.Exo.ordinal()] = 1;
        $SwitchMapIdolGroupOrdinals3[IdolGroup.Bts.ordinal()] = 2;
        $SwitchMapIdolGroupOrdinals3[IdolGroup.Got7.ordinal()] = 3;
        $SwitchMapIdolGroupOrdinals3[IdolGroup.Seventeen.ordinal()] = 4;
        $SwitchMapIdolGroupOrdinals4[IdolGroup.Exo.ordinal()] = 1;
        $SwitchMapIdolGroupOrdinals4[IdolGroup.Bts.ordinal()] = 2;
        $SwitchMapIdolGroupOrdinals4[IdolGroup.Got7.ordinal()] = 3;
        $SwitchMapIdolGroupOrdinals4[IdolGroup.Seventeen.ordinal()] = 4;
        $SwitchMapRegionOrdinals3[Region.World.ordinal()] = 1;
    }

}
