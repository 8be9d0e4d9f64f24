/*
 * Builds a new content fragment for each tab value: Discovery gets DiscoveryFragment.newInstance()
 * and Award gets a new AwardTabFragment. Every tab change therefore creates a new instance instead
 * of reusing an earlier one.
 */
package co.alnoto.peeper.controller.activity.discovery

import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.controller.activity.discovery.DiscoveryActivity.Tab
import co.alnoto.peeper.controller.fragment.award.AwardTabFragment
import co.alnoto.peeper.controller.fragment.discovery.DiscoveryFragment
import io.reactivex.functions.Function

internal object TabFragmentMapper : Function<Tab, PeepFragment> {

    @Throws(Exception::class)
    override fun apply(it: Tab): PeepFragment {
        return when (it) {
            Tab.Discovery -> DiscoveryFragment.newInstance()
            Tab.Award -> AwardTabFragment()
        }
    }
}
