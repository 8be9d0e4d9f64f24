/*
 * Maps the UI events that need work beyond a state change (continue, submit and back) to sponsor
 * actions and drops all others. Using flatMap with a one-item or empty observable filters and maps
 * in one step. Because Observable.just emits on subscribe, actions keep the order of their events.
 */
package co.alnoto.peeper.controller.activity.guide

import co.alnoto.peeper.controller.activity.guide.SponsorGuideViewModel.SponsorAction
import co.alnoto.peeper.controller.activity.guide.SponsorGuideViewModel.UiEvent
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

object UiEventToActionTransformer : ObservableTransformer<UiEvent, SponsorAction> {

    override fun apply(upstream: Observable<UiEvent>): ObservableSource<SponsorAction> = upstream
        .flatMap(UiEventToActionMapper)

    private object UiEventToActionMapper : Function<UiEvent, Observable<out SponsorAction>> {

        override fun apply(t: UiEvent): Observable<out SponsorAction> = when (t) {
            is UiEvent.ContinueClickEvent -> Observable.just(SponsorAction.ContinueAction)
            is UiEvent.SubmitUiEvent -> Observable.just(SponsorAction.SubmitAction(t.un))
            is UiEvent.BackClickEvent -> Observable.just(SponsorAction.BackAction)
            else -> Observable.empty()
        }

    }
}
