/*
 * Turns each sponsor action into a stream of results for the reducer. A new action cancels the
 * stream of the one before it. A submit emits LoadingResult first, then the server's answer as
 * SuccessResult or FailureResult, which is combined with a one-second timer. Continue and back
 * each map straight to a single result.
 */
package co.alnoto.peeper.controller.activity.guide

import co.alnoto.peeper.controller.activity.guide.SponsorGuideViewModel.ActionResult
import co.alnoto.peeper.controller.activity.guide.SponsorGuideViewModel.SponsorAction
import co.alnoto.peeper.controller.activity.guide.SponsorGuideViewModel.SponsorServer
import co.alnoto.peeper.ui2.Observables
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import java.util.concurrent.TimeUnit

class ActionTransformer(val sponsorServer: SponsorServer) : ObservableTransformer<SponsorAction, ActionResult> {

    /**
     * switchMap disposes the previous inner stream, so pressing back or continue while a submit is
     * pending drops that submit's late result.
     */
    override fun apply(upstream: Observable<SponsorAction>): ObservableSource<ActionResult> = upstream.switchMap {
        when (it) {
            is SponsorAction.ContinueAction -> Observable.just(ActionResult.FinishedResult)
            is SponsorAction.SubmitAction -> {
                val requestStream = sponsorServer.fetchSponsor(it.un)
                    .map<ActionResult> { response -> ActionResult.SuccessResult(response) }
                    .onErrorReturn { error ->
                        ActionResult.FailureResult(error)
                    }
                // pairs the request result with a one-second timer and passes the result on
                Observables.combineLatest(requestStream, Observable.timer(1, TimeUnit.SECONDS)) { result, _ -> result }
                    .startWith(ActionResult.LoadingResult)
            }
            is SponsorAction.BackAction -> Observable.just(ActionResult.CompletedResult)
        }
    }
}
