/*
 * Holds one lookup table from a DayState ordinal to a case number: Sunrise 1, Day 2, Sunset 3,
 * Night 4, and 0 for any constant left unlisted.
 */
package co.alnoto.peeper.common.view;

import co.alnoto.peeper.http.model.DayState;

public final class DayStateMaps {

        /**
         * Sized by values(), so every ordinal is a valid index.
         */
        public static final int[] $SwitchMap$co$alnoto$peeper$http$model$DayState = new int[DayState.values().length];

        static {
                $SwitchMap$co$alnoto$peeper$http$model$DayState[DayState.Sunrise.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$http$model$DayState[DayState.Day.ordinal()] = 2;
                $SwitchMap$co$alnoto$peeper$http$model$DayState[DayState.Sunset.ordinal()] = 3;
                $SwitchMap$co$alnoto$peeper$http$model$DayState[DayState.Night.ordinal()] = 4;
        }
}
