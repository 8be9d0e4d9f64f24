/*
 * Numbers SignUpTermsFragment.TermsType constants by ordinal: Service is 1 and Privacy is 2, and
 * any other constant reads 0. The array is filled once at class initialization.
 */
package co.alnoto.peeper.controller.sign.signup;

public final class SettingsSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$sign$account$signup$TermsAgreement$TermsType = new int[SignUpTermsFragment.TermsType.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$controller$sign$account$signup$TermsAgreement$TermsType[SignUpTermsFragment.TermsType.Service.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$sign$account$signup$TermsAgreement$TermsType[SignUpTermsFragment.TermsType.Privacy.ordinal()] = 2;
    }
}
