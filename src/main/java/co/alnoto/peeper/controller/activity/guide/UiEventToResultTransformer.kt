/*
 * Maps the events that only change screen state, text entry and skip clicks, straight to results
 * and skips the action stage. All other events yield an empty observable. A skip click only clears
 * the error here, so it sets no navigation target.
 */
package co.alnoto.peeper.controller.activity.guide

import co.alnoto.peeper.controller.activity.guide.SponsorGuideViewModel.ActionResult
import co.alnoto.peeper.controller.activity.guide.SponsorGuideViewModel.UiEvent
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

object UiEventToResultTransformer : ObservableTransformer<UiEvent, ActionResult> {

    override fun apply(upstream: Observable<UiEvent>): ObservableSource<ActionResult> = upstream
        .flatMap(UiEventToResultMapper)

    private object UiEventToResultMapper : Function<UiEvent, Observable<out ActionResult>> {

        override fun apply(t: UiEvent): Observable<out ActionResult> = when (t) {
            is UiEvent.EnterTextUiEvent -> Observable.just(ActionResult.UpdateUserNameResult(t.text))
            is UiEvent.SkipClickEvent -> Observable.just(ActionResult.ClearErrorResult)
            else -> Observable.empty()
        }
    }
}
