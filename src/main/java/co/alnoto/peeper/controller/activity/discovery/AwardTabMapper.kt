/*
 * Maps any click event to Tab.Award, ignoring the event's value, for the merged tab state stream.
 */
package co.alnoto.peeper.controller.activity.discovery

import co.alnoto.peeper.controller.activity.discovery.DiscoveryActivity.Tab
import io.reactivex.functions.Function

internal object AwardTabMapper : Function<Any, Tab> {

    @Throws(Exception::class)
    override fun apply(it: Any): Tab {
        return Tab.Award
    }
}
