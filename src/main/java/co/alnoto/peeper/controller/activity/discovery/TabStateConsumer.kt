/*
 * Keeps the two top-bar tab buttons in step with the current tab, so for each value exactly one of
 * topBarDiscoveryButton and topBarAwardButton is selected. For example, Award selects the award
 * button and clears the discovery button.
 */
package co.alnoto.peeper.controller.activity.discovery

import co.alnoto.peeper.controller.activity.discovery.DiscoveryActivity.Tab
import co.alnoto.peeper.databinding.ActivityDiscoveryBinding
import io.reactivex.functions.Consumer

internal class TabStateConsumer(private val binding: ActivityDiscoveryBinding) : Consumer<Tab> {

    override fun accept(it: Tab) {
        when (it) {
            Tab.Discovery -> {
                binding.topBarDiscoveryButton.isSelected = true
                binding.topBarAwardButton.isSelected = false
            }
            Tab.Award -> {
                binding.topBarDiscoveryButton.isSelected = false
                binding.topBarAwardButton.isSelected = true
            }
        }
    }
}
