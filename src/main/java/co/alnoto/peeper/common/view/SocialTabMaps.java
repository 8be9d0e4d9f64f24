/*
 * Maps ListType ordinals to case numbers: SocialList 1, NoticeList 2, and any other constant 0.
 */
package co.alnoto.peeper.common.view;

public final class SocialTabMaps {

        /**
         * Sized by values(), so each ordinal is in range.
         */
        public static final int[] $SwitchMap$co$alnoto$peeper$common$view$TabListType = new int[ListType.values().length];

        static {
                $SwitchMap$co$alnoto$peeper$common$view$TabListType[ListType.SocialList.ordinal()] = 1;
                $SwitchMap$co$alnoto$peeper$common$view$TabListType[ListType.NoticeList.ordinal()] = 2;
        }
}
