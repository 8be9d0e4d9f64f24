/*
 * Each public array has one slot per constant of its enum, indexed by that constant's ordinal(),
 * and the static block fills the listed constants with case numbers starting at 1. A switch reads
 * table[value.ordinal()] and branches on those numbers, while any unlisted constant keeps the
 * default 0 and reaches no numbered case. Ordinals are read when the class initialises, so
 * reordering an enum does not shift the mapping.
 */
package co.alnoto.peeper.controller;

import co.alnoto.peeper.model.server.NoticePopupStyle;
import co.alnoto.peeper.model.server.model.NoticePopupType;

// Ordinal lookup tables used by switch statements over the notice popup enums.
public final  class NoticePopupSwitchMap {

    /**
     * RANK_PERIOD maps to 1 and BILLBOARD_MONTHLY_AWARD to 2, and the next array holds the same
     * pair.
     */
    public final static int[] $SwitchMap$co$alnoto$peeper$model$server$NoticePopupStyle = new int[NoticePopupStyle.values().length];

    public final static int[] $SwitchMap$co$alnoto$peeper$model$server$NoticePopupStyle$ = new int[NoticePopupStyle.values().length];

    /**
     * System maps to 1 and Custom to 2; a null NoticePopupType throws NullPointerException at
     * ordinal() before the table is read.
     */
    public final static int[] $SwitchMap$co$alnoto$peeper$model$server$model$NoticePopupType = new int[NoticePopupType.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$model$server$NoticePopupStyle[NoticePopupStyle.RANK_PERIOD.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$server$NoticePopupStyle[NoticePopupStyle.BILLBOARD_MONTHLY_AWARD.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$model$server$NoticePopupStyle$[NoticePopupStyle.RANK_PERIOD.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$server$NoticePopupStyle$[NoticePopupStyle.BILLBOARD_MONTHLY_AWARD.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$model$server$model$NoticePopupType[NoticePopupType.System.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$server$model$NoticePopupType[NoticePopupType.Custom.ordinal()] = 2;
    }

}
