/*
 * Calls popFragment on the ranking history fragment for each click event it receives, ignoring the
 * click value.
 */
package co.alnoto.peeper.controller.fragment.award

import co.alnoto.peeper.databinding.FragmentRankingHistoryBinding
import io.reactivex.functions.Consumer

class BackClickConsumer(private val binding: FragmentRankingHistoryBinding,
                        private val fragment: RankingHistoryFragment) : Consumer<Any> {
    override fun accept(click: Any?) {
        fragment.popFragment()
    }
}
