/*
 * Maps GuideFragment.GuideType ordinals to case numbers, giving ShowTo 1 and Fan 2, while any
 * other guide type reads 0 from the table.
 */
package co.alnoto.peeper.controller.fragment.fan;

public final class FanTypeSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$fragment$fan$FanFragment$Tab = new int[GuideFragment.GuideType.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$controller$fragment$fan$FanFragment$Tab[GuideFragment.GuideType.ShowTo.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$fragment$fan$FanFragment$Tab[GuideFragment.GuideType.Fan.ordinal()] = 2;
    }
}
