/*
 * Payment gateway providers; value becomes the pg code, alone or followed by a dot and a store id.
 */
package co.alnoto.peeper.e

enum class PgProvider(val value: String) {
    html5_inicis("html5_inicis"),
    inicis("inicis"),
    uplus("uplus"),
    nice("nice"),
    jtnet("jtnet"),
    kakao("kakao"),
    danal("danal"),
    danal_tpay("danal_tpay"),
    mobilians("mobilians"),
    syrup("syrup"),
    payco("payco"),
    paypal("paypal"),
    eximbay("eximbay")
}
