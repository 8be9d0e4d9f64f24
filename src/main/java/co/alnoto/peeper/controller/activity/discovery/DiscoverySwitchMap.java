package co.alnoto.peeper.controller.activity.discovery;

// Maps enum ordinals to switch case indices.
public final class DiscoverySwitchMap {
    /**
     * The table is sized from Tab.values() when the class loads and is indexed by ordinal(), so
     * reordering Tab constants needs no change here.
     */
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$activity$discovery$DiscoveryActivity$Page = new int[DiscoveryActivity.Tab.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$activity$discovery$DiscoveryActivity$Page$;

    static {
        $SwitchMap$co$alnoto$peeper$controller$activity$discovery$DiscoveryActivity$Page[DiscoveryActivity.Tab.Discovery.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$activity$discovery$DiscoveryActivity$Page[DiscoveryActivity.Tab.Award.ordinal()] = 2;
        // A second Tab table with the same numbering, kept as its own array.
        $SwitchMap$co$alnoto$peeper$controller$activity$discovery$DiscoveryActivity$Page$ = new int[DiscoveryActivity.Tab.values().length];
        $SwitchMap$co$alnoto$peeper$controller$activity$discovery$DiscoveryActivity$Page$[DiscoveryActivity.Tab.Discovery.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$activity$discovery$DiscoveryActivity$Page$[DiscoveryActivity.Tab.Award.ordinal()] = 2;
    }
}
