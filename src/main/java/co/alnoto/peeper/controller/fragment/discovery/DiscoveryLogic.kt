/*
 * Turns UI events into discovery and discovery-image requests and reduces their results into a
 * stream of UiModel loading and control flags. Events pushed through onUiEvent go into a subject
 * that run creates, so run must be subscribed before onUiEvent has any effect. Tap events only
 * call the listener, while enter and reload events become Actions that call DiscoveryServer and
 * hold each result until at least one second has passed. The latest key, index and ct from
 * responses are kept in shared fields, so a reload can repeat the last request.
 */
package co.alnoto.peeper.controller.fragment.discovery

import co.alnoto.peeper.ui2.Observables
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class DiscoveryLogic {

    /**
     * Stays null until run is called, so onUiEvent drops any event sent before that.
     */
    private var uiEventStream: PublishSubject<UiEvent>? = null

    /**
     * Set from each discovery response and reset on failure; ReloadDiscoveryUiEvent sends these
     * values back to the server.
     */
    var latestKey: String = undefinedDiscoveryKey
    var latestIdx: Int = undefined
    /**
     * Set from the image in either response type; a discovery failure leaves it unchanged, but an
     * image failure resets it.
     */
    var latestCt: Long = undefinedCurrentTime

    /**
     * Generate UiEvent and put to ui event stream to transform internal action.
     *
     * @param uiEvent
     */
    fun onUiEvent(uiEvent: UiEvent) {
        // The event is handled on the calling thread until the observeOn before scan.
        uiEventStream?.onNext(uiEvent)
    }


    /**
     * Generate input stream of [Action], transform action to result. and generate ui model stream.
     *
     * @param server server use to communicate with your server
     * @param listener listener to use to notify events.
     */
    fun run(server: DiscoveryServer, listener: Listener): Observable<UiModel> {
        // Completing the old subject ends the model stream from an earlier run call before a fresh
        // subject replaces it.
        uiEventStream?.onComplete()
        uiEventStream = null

        // input
        uiEventStream = PublishSubject.create<UiEvent>()

        // This first subscription only forwards tap events to the listener on the main thread; the
        // let below returns the subject itself, so the request chain starts from the raw events.
        return uiEventStream
                ?.observeOn(mainThread())
                ?.subscribe { event ->
                    when (event) {
                        is UiEvent.TapBackUiEvent -> {
                            listener.onTapLeft()
                        }
                        is UiEvent.TapRightUiEvent -> {
                            listener.onTapRight()
                        }
                        else -> {}
                    }
                }
                ?.let { uiEventStream }
                // input
                ?.compose { uiEvent ->
                    uiEvent.switchMap { event ->
                        when (event) {
                            is UiEvent.EnterUiEvent -> {
                                // The default arguments mean the first load uses the undefined key
                                // and index.
                                Observable.just(Action.LoadDiscoveryAction())
                            }
                            is UiEvent.ReloadDiscoveryUiEvent -> {
                                Observable.just(Action.LoadDiscoveryAction(latestKey, latestIdx))
                            }
                            is UiEvent.ReloadDiscoveryImageUiEvent -> {
                                Observable.just(Action.LoadDiscoveryImageAction(latestCt))
                            }
                            else -> {
                                // Tap events produce no Action here, because the subscription
                                // above already handled them.
                                Observable.empty<Action>()
                            }
                        }
                    }
                }
                // process
                ?.compose { action ->
                    action.switchMap { action ->
                        when (action) {
                            is Action.LoadDiscoveryAction -> {

                                // This runs as soon as the Action arrives, before the request is
                                // subscribed, and on the thread that called onUiEvent.
                                listener.onShowLoading()

                                // request
                                val requestStream = server
                                        .getDiscovery(action.key, action.idx)
                                        .map<Result> { response ->
                                            response.discoveryUser.let {
                                                // A response without discoveryUser resets both key
                                                // and index to their undefined values.
                                                latestKey = it?.key ?: undefinedDiscoveryKey
                                                latestCt = response.discoveryImage?.ct ?: undefinedCurrentTime
                                                latestIdx = it?.idx ?: undefined
                                            }
                                            Result.LoadedDiscovery(response)
                                        }
                                        .onErrorReturn { e ->
                                            latestKey = undefinedDiscoveryKey
                                            latestIdx = undefined
                                            // Errors become a Result, so one failed request does
                                            // not end the whole stream.
                                            Result.FailureDiscoveryResult(e)
                                        }

                                // timer that emits event after one second
                                val timerStream = Observable.timer(1, TimeUnit.SECONDS)

                                // The timer emits once, so the result is held until one second has
                                // passed: a response at 200 ms is emitted at 1 s, while a response
                                // at 1.5 s is emitted at once. Because of the switchMap, a newer
                                // Action disposes this pending request.
                                Observables
                                        .combineLatest(requestStream, timerStream) { result, _ -> result }
                                        .startWith(Result.InFlight)
                            }
                            is Action.LoadDiscoveryImageAction -> {
                                // request
                                val requestStream = server
                                        .getDiscoveryImage(action.ct)
                                        .map<Result> { response ->
                                            latestCt = response.discoveryImage?.ct ?: undefinedCurrentTime
                                            // The image request updates only latestCt and leaves
                                            // the key and index alone.
                                            Result.LoadedDiscoveryImage(response)
                                        }
                                        .onErrorReturn { e ->
                                            latestCt = undefinedCurrentTime
                                            Result.FailureDiscoveryImageResult(e)
                                        }

                                // timer that emits event after one second
                                val timerStream = Observable.timer(1, TimeUnit.SECONDS)

                                // This uses the same one-second minimum and InFlight start as the
                                // discovery request above.
                                Observables
                                        .combineLatest(requestStream, timerStream) { result, _ -> result }
                                        .startWith(Result.InFlight)
                            }
                        }
                    }
                }
                // ui
                ?.observeOn(mainThread())
                ?.scan(UiModel.initial, { modelClone, result ->
                    val model = modelClone.copy()
                    // The timer emits on a background scheduler, so the observeOn above makes
                    // these listener calls and model changes run on the main thread.
                    when (result) {
                        Result.InFlight -> {
                            model.isLoading = true
                            model.isEnableControl = false
                        }
                        is Result.LoadedDiscovery -> {
                            listener.onLoadedDiscovery(result.discoveryResponse)
                        }
                        is Result.LoadedDiscoveryImage -> {
                            listener.onLoadedDiscoveryImage(result.imageResponse)
                        }
                        is Result.FailureDiscoveryResult -> {
                            listener.onFailedGetDiscovery(result.error)
                        }
                        is Result.FailureDiscoveryImageResult -> {
                            listener.onFailedGetDiscoveryImage(result.error)
                        }
                    }
                    // Every result other than InFlight ends loading and enables controls again,
                    // whether the request worked or failed.
                    if (result != Result.InFlight) {
                        model.isLoading = false
                        model.isEnableControl = true
                    }
                    // Before any result arrives, scan emits UiModel.initial, which has controls
                    // disabled.
                    model
                })
                ?: Observable.empty<UiModel>()
    }

    /**
     * These are the inputs accepted by onUiEvent; run uses only the two tap events for listener
     * calls and the other three to start requests.
     */
    sealed class UiEvent {
        object EnterUiEvent : UiEvent()
        object TapBackUiEvent : UiEvent()
        object TapRightUiEvent : UiEvent()
        object ReloadDiscoveryUiEvent : UiEvent()
        object ReloadDiscoveryImageUiEvent : UiEvent()
    }

    /**
     * Each Action describes one server request; the undefined defaults stand for having no earlier
     * position.
     */
    sealed class Action {
        data class LoadDiscoveryAction(
                val key: String = undefinedDiscoveryKey,
                val idx: Int = undefined
        ) : Action()

        data class LoadDiscoveryImageAction(
                val ct: Long = undefinedCurrentTime
        ) : Action()
    }

    /**
     * The request streams emit these Results, and scan reduces them into UiModel values.
     */
    sealed class Result {
        object InFlight : Result()
        data class FailureDiscoveryResult(
                val error: Throwable?
        ) : Result()

        data class FailureDiscoveryImageResult(
                val error: Throwable?
        ) : Result()

        data class LoadedDiscovery(
                val discoveryResponse: IDiscoveryResponse
        ) : Result()

        data class LoadedDiscoveryImage(
                val imageResponse: IAdditionalDiscoveryImageResponse
        ) : Result()
    }

    /**
     * The fields are mutable, so the scan step copies the previous model before changing it, and
     * the shared initial instance is never modified.
     */
    data class UiModel(
            var isLoading: Boolean,
            var isEnableControl: Boolean
    ) {
        companion object {
            val initial = UiModel(isLoading = false, isEnableControl = false)
        }
    }

    /**
     * The tap callbacks are called from the main-thread subscription, and the load and fail
     * callbacks from scan; onShowLoading is called when a discovery Action starts.
     */
    interface Listener {
        fun onTapLeft()
        fun onTapRight()
        fun onLoadedDiscovery(discoveryResponse: IDiscoveryResponse)
        fun onLoadedDiscoveryImage(imageResponse: IAdditionalDiscoveryImageResponse)
        fun onFailedGetDiscovery(error: Throwable?)
        fun onFailedGetDiscoveryImage(error: Throwable?)
        fun onShowLoading()
    }

    /**
     * These sentinel values mark a key, index or ct that is not yet known or was reset after a
     * failure.
     */
    companion object {
        val undefined = -1
        val undefinedDiscoveryKey = "0000000000"
        val undefinedCurrentTime = -1L
    }
}
