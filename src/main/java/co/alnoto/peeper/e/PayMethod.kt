/*
 * Lists the accepted payment methods; PaymentSetting sends the chosen constant's name as
 * pay_method.
 */
package co.alnoto.peeper.e

enum class PayMethod(private val value: String) {
    card("card"),
    trans("trans"),
    vbank("vbank"),
    phone("phone"),
    samsung("samsung"),
    kpay("kpay"),
    cultureland("cultureland"),
    smartculture("smartculture"),
    happymoney("happymoney")
}
