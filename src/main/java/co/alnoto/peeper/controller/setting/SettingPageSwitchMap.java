package co.alnoto.peeper.controller.setting;

import co.alnoto.peeper.common.view.SettingListView;

/**
 * Settings-page tables indexed by enum ordinal, holding 0 for every constant not listed. The
 * arrays are public, so a write to one changes what every reader sees.
 */
public final class SettingPageSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection = new int[SettingSection.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection$;
    public static final int[] $SwitchMap$co$alnoto$peeper$common$view$SettingListView$ListType;
    /**
     * This DialogAction table is separate from the ones in ShareLevelSwitchMap and numbers
     * different constants.
     */
    public static final int[] $SwitchMap$co$alnoto$peeper$dialog$DialogAction;

    static {
        $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection[SettingSection.Profile.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection[SettingSection.Status.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection[SettingSection.Shipping.ordinal()] = 3;
        // Profile, Status and Shipping get the same numbers as in the table above, but in a
        // separate array, so editing one leaves the other unchanged.
        $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection$ = new int[SettingSection.values().length];
        $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection$[SettingSection.Profile.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection$[SettingSection.Status.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$controller$setting$SettingSection$[SettingSection.Shipping.ordinal()] = 3;
        $SwitchMap$co$alnoto$peeper$common$view$SettingListView$ListType = new int[SettingListView.ListType.values().length];
        $SwitchMap$co$alnoto$peeper$common$view$SettingListView$ListType[SettingListView.ListType.SettingList.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$common$view$SettingListView$ListType[SettingListView.ListType.SettingInformationList.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$common$view$SettingListView$ListType[SettingListView.ListType.SettingFeedbackList.ordinal()] = 3;
        // Only Cancel and Leave are numbered, so any other DialogAction, such as Yes, reads 0
        // here.
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction = new int[co.alnoto.peeper.dialog.DialogAction.values().length];
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction[co.alnoto.peeper.dialog.DialogAction.Cancel.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$dialog$DialogAction[co.alnoto.peeper.dialog.DialogAction.Leave.ordinal()] = 2;
    }
}
