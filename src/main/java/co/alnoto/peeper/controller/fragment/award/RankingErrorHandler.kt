/*
 * Turns a server PeepError into an Error carrying its description and fails the ranking stream's
 * emitter with it.
 */
package co.alnoto.peeper.controller.fragment.award

import co.alnoto.peeper.model.server.PeepError
import io.reactivex.ObservableEmitter

class RankingErrorHandler constructor(private val emitter: ObservableEmitter<RankingHistoryFragment.RankingData>) {
    fun onPeepError(it: PeepError) = emitter.onError(Error(it.errorDescription))
}
