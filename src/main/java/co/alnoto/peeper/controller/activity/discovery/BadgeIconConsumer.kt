/*
 * Takes an image resource id and sets it as the notice button's icon; a null id throws at the
 * non-null assertion.
 */
package co.alnoto.peeper.controller.activity.discovery

import co.alnoto.peeper.databinding.ActivityDiscoveryBinding
import io.reactivex.functions.Consumer

internal class BadgeIconConsumer(private val binding: ActivityDiscoveryBinding) : Consumer<Int> {

    @Throws(Exception::class)
    override fun accept(it: Int?) {
        binding.topBarNoticeButton.setImageResource(it!!)
    }

}
