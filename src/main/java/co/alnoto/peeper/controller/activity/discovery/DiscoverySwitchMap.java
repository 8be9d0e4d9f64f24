package co.alnoto.peeper.controller.activity.discovery;

// Maps enum ordinals to switch case indices.
public final class DiscoverySwitchMap {
    /**
     * The table is sized from Page.values() when the class loads and is indexed by ordinal(), so
     * reordering Page constants needs no change here.
     */
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$activity$discovery$DiscoveryActivity$Page = new int[DiscoveryActivity.Page.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$activity$discovery$DiscoveryActivity$Page$;

    static {
        $SwitchMap$co$alnoto$peeper$controller$activity$discovery$DiscoveryActivity$Page[DiscoveryActivity.Page.Discovery.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$activity$discovery$DiscoveryActivity$Page[DiscoveryActivity.Page.Award.ordinal()] = 2;
        // A second Page table with the same numbering, kept as its own array.
        $SwitchMap$co$alnoto$peeper$controller$activity$discovery$DiscoveryActivity$Page$ = new int[DiscoveryActivity.Page.values().length];
        $SwitchMap$co$alnoto$peeper$controller$activity$discovery$DiscoveryActivity$Page$[DiscoveryActivity.Page.Discovery.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$activity$discovery$DiscoveryActivity$Page$[DiscoveryActivity.Page.Award.ordinal()] = 2;
    }
}
