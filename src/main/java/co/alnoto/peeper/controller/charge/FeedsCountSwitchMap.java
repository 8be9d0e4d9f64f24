/*
 * Two tables map ChargeFeedType ordinals to case numbers: Feeds500 1, Feeds1500 2, Feeds3000 3,
 * with any other constant left at 0.
 */
package co.alnoto.peeper.controller.charge;

// Ordinal lookup tables used by switch statements over the charge feed type enum.
public final  class FeedsCountSwitchMap {

    public final static  int[] $SwitchMapChargeFeedTypeOrdinals = new int[ChargeFeedType.values().length];

    /**
     * Filled with the same numbers as the first table, but it is a separate array, so a change to
     * one leaves the other as it is.
     */
    public final static int[] $SwitchMapChargeFeedTypeOrdinals2 = new int[ChargeFeedType.values().length];

    static {
        $SwitchMapChargeFeedTypeOrdinals[ChargeFeedType.Feeds500.ordinal()] = 1;
        $SwitchMapChargeFeedTypeOrdinals[ChargeFeedType.Feeds1500.ordinal()] = 2;
        $SwitchMapChargeFeedTypeOrdinals[ChargeFeedType.Feeds3000.ordinal()] = 3;
        $SwitchMapChargeFeedTypeOrdinals2[ChargeFeedType.Feeds500.ordinal()] = 1;
        $SwitchMapChargeFeedTypeOrdinals2[ChargeFeedType.Feeds1500.ordinal()] = 2;
        $SwitchMapChargeFeedTypeOrdinals2[ChargeFeedType.Feeds3000.ordinal()] = 3;
    }

}
