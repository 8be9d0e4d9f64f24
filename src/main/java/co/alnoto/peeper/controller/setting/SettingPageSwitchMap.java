/*
 * Builds four case tables, each sized to its enum's values().length, indexed by ordinal and filled
 * once in the static block. Two cover SettingsTab, one covers ListFragment.ListType and one covers
 * DialogButton. A listed constant reads its number from 1 upward and any other constant reads 0,
 * so a lookup with a constant of the indexing enum never goes out of range.
 */
package co.alnoto.peeper.controller.setting;

import co.alnoto.peeper.common.view.ListFragment;

public final class SettingPageSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection = new int[SettingsTab.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection$;
    public static final int[] $SwitchMap$co$alnoto$peeper$common$view$SettingListView$ListType;
    public static final int[] $SwitchMap$co$alnoto$peeper$dialog$DialogAction;

    static {
        $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection[SettingsTab.Profile.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection[SettingsTab.Status.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection[SettingsTab.Shipping.ordinal()] = 3;
        // This table lists the same tabs with the same numbers as the one above, so Profile,
        // Status and Shipping read 1, 2 and 3 in both.
        $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection$ = new int[SettingsTab.values().length];
        $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection$[SettingsTab.Profile.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection$[SettingsTab.Status.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection$[SettingsTab.Shipping.ordinal()] = 3;
        // This table is sized and indexed by ListFragment.ListType, not by the type in its field
        // name, and any other list type reads 0.
        $SwitchMap$co$alnoto$peeper$common$view$SettingListView$ListType = new int[ListFragment.ListType.values().length];
        $SwitchMap$co$alnoto$peeper$common$view$SettingListView$ListType[ListFragment.ListType.SettingList.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$common$view$SettingListView$ListType[ListFragment.ListType.SettingInformationList.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$common$view$SettingListView$ListType[ListFragment.ListType.SettingFeedbackList.ordinal()] = 3;
        // Only Cancel and Leave are numbered, so every other DialogButton reads 0 in this table.
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction = new int[co.alnoto.peeper.ui2.DialogButton.values().length];
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction[co.alnoto.peeper.ui2.DialogButton.Cancel.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction[co.alnoto.peeper.ui2.DialogButton.Leave.ordinal()] = 2;
    }
}
