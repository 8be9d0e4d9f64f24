/*
 * Builds the sponsor screen's state stream from UI events. startSponsorFlow creates a fresh event
 * subject and splits each event two ways: into actions, which ActionTransformer may send to the
 * server, and into direct results. It merges both branches and folds them with UiModelReducer into
 * successive UiModel values, starting from the default. sendUiEvent feeds that subject. Disposing
 * the returned CompositeDisposable completes and clears the subject, after which sendUiEvent does
 * nothing.
 */
package co.alnoto.peeper.controller.activity.guide

import co.alnoto.peeper.R
import co.alnoto.peeper.manager.Feeds
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject

class SponsorGuideViewModel {

    fun sendUiEvent(uiEvent: UiEvent) {
        uiEventSubject?.onNext(uiEvent)
    }

    /**
     * This is null before startSponsorFlow and after its disposable is disposed. Being a
     * PublishSubject, it drops events sent before the state stream is subscribed.
     */
    private var uiEventSubject: PublishSubject<UiEvent>? = null

    fun startSponsorFlow(
        sponsorServer: SponsorServer,
        enterType: SponsorActivity.EnterType

    ): Pair<Observable<UiModel>, CompositeDisposable> {

        val disposables = CompositeDisposable()

        uiEventSubject = PublishSubject.create()

        disposables.add(
            Disposables.fromAction {
                uiEventSubject?.onComplete()
                uiEventSubject = null
            }
        )

        // The subject feeds two branches, so every event reaches both, and each branch ignores the
        // event types it does not handle.
        val actions = uiEventSubject!!
            .compose(UiEventToActionTransformer)
            .compose(
                ActionTransformer(
                    sponsorServer = sponsorServer
                )
            )

        val results = uiEventSubject!!
            .compose(UiEventToResultTransformer)

        // scan emits the seed first, so subscribers get the default model before any event, then
        // one new model per result.
        val state = Observable
            .merge(actions, results)
            .scan(UiModel.defaultState, UiModelReducer(enterType))

        return Pair(state, disposables)
    }

    /**
     * The fields are var so the reducer can set them on a copy of the old state instead of
     * building each model from scratch.
     */
    data class UiModel(
        var isLoading: Boolean,
        var isNextButtonEnabled: Boolean,
        var isSkipButtonEnabled: Boolean,
        var isFinished: NavigationTarget?,
        var isDescriptionVisible: Boolean,
        var error: Throwable?,
        var isBackButtonVisible: Boolean,
        var isSkipButtonVisible: Boolean,
        var descriptionTextRes: Int
    ) {
        companion object {
            /**
             * This returns the same DEFAULT instance every time. Its fields are mutable, so it
             * must only be copied, never changed.
             */
            val defaultState
                get() = DEFAULT

            private val DEFAULT = UiModel(
                false, false, true, null, true, null, false, true, R.string.Sponsor_Description
            )
        }

    }

    sealed class UiEvent {
        object BackClickEvent : UiEvent()
        data class EnterTextUiEvent(val text: String) : UiEvent()
        object SkipClickEvent : UiEvent()
        object ContinueClickEvent : UiEvent()
        data class SubmitUiEvent(val un: String) : UiEvent()
    }

    sealed class ActionResult {
        data class SuccessResult(val result: SponsorResponse2) : ActionResult()
        data class UpdateUserNameResult(val text: String) : ActionResult()
        object ClearErrorResult : ActionResult()
        object LoadingResult : ActionResult()
        object CompletedResult : ActionResult()
        object FinishedResult : ActionResult()
        data class FailureResult(val error: Throwable?) : ActionResult()
    }

    sealed class SponsorAction {
        object ContinueAction : SponsorAction()
        data class SubmitAction(val un: String) : SponsorAction()
        object BackAction : SponsorAction()
    }

    sealed class NavigationTarget {
        object Idle : NavigationTarget()
        data class Registered(val result: SponsorResponse2) : NavigationTarget()
        object Finished : NavigationTarget()
        object Skipped : NavigationTarget()
    }

    interface SponsorResponse2 {
        val userName : String
        val manager : Feeds
    }

    interface SponsorServer {
        fun fetchSponsor(un: String): Observable<SponsorResponse2>
    }

}
