/*
 * Turns the new-badge flag into an icon resource: true picks notification_new_selector, and false
 * picks notification_selector.
 */
package co.alnoto.peeper.controller.activity.discovery

import co.alnoto.peeper.R
import io.reactivex.functions.Function

internal object NewBadgeIconMapper : Function<Boolean, Int> {

    @Throws(Exception::class)
    override fun apply(it: Boolean): Int {
        return when (it!!) {
            true -> R.xml.notification_new_selector
            else -> R.xml.notification_selector
        }
    }
}
