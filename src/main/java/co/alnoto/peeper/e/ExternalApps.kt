package co.alnoto.peeper.e

/**
 * The outside payment apps the payment page hands over to: the url scheme each one answers and
 * the package of its store listing.
 */
object ExternalApps {
    private const val bankPayScheme = "kftc-bankpay"
    private const val bankPayPackage = "com.kftc.bankpay.android"
    private const val paymentAppScheme = "ispmobile"
    private const val paymentAppPackage = "kvp.jjy.MispAndroid320"

    fun bankPayScheme() = bankPayScheme
    fun bankPayPackage() = bankPayPackage
    fun paymentAppScheme() = paymentAppScheme
    fun paymentAppPackage() = paymentAppPackage
}
