/*
 * Runs a small event-to-state loop for one chat room row. bind replaces the event subject and
 * sends Chat, Profile and Camera events straight to the Listener on the main thread. It also
 * returns a UiModel stream in which only Load changes the loading flag. dispatch must come after
 * bind, because before it events are dropped.
 */
package co.alnoto.peeper.controller.home.cell

import co.alnoto.peeper.model.OpenChatId
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.ui2.Observables
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class OpenChatPresenter {

    private var uiEventStream: PublishSubject<Event>? = null

    fun dispatch(uiEvent: Event) = uiEventStream?.onNext(uiEvent)

    fun bind(openChatResponse: ChatRoomInfo, listener: Listener): Observable<UiModel> {
        // Completing the previous subject ends the streams built by an earlier bind before a new
        // one replaces it.
        uiEventStream?.onComplete()
        uiEventStream = null
        uiEventStream = PublishSubject.create()
        uiEventStream!!.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        is Event.Chat -> listener.openChat(openChatResponse.ownerId, openChatResponse.roomId)
                        is Event.Profile -> listener.openProfile(openChatResponse.ownerId)
                        is Event.Camera -> listener.openCamera(openChatResponse.ownerId)
                        else -> {}
                    }
                }

        // Example: after bind, subscribers see IDLE (false); dispatch(Load) yields Loading (true),
        // then Loaded (false) about one second later. switchMap drops a pending timer whenever any
        // new event arrives, since events other than Load map to an empty stream.
        return uiEventStream!!
                .compose(ObservableTransformer<Event, Result> {
                    it.switchMap {
                        when (it) {
                            is Event.Load -> Observables.combineLatest(
                                    Observable.just(Result.Loaded),
                                    Observable.timer(1, TimeUnit.SECONDS)
                            ) { loaded, _ -> loaded }
                                    .cast(Result::class.java)
                                    // Result.Loading is emitted first, then Result.Loaded once the timer fires.
                                    .startWith(Result.Loading)
                            else -> Observable.empty<Result>()
                        }
                    }
                })
                .scan(UiModel.IDLE, BiFunction { oldState: UiModel, result: Result ->
                    val state = oldState.copy()
                    // The copy is changed rather than oldState, because isLoading is a var and
                    // IDLE is the seed for every bind.
                    when (result) {
                        is Result.Loading -> state.isLoading = true
                        is Result.Loaded -> state.isLoading = false
                    }
                    state
                })
    }

    data class UiModel(var isLoading: Boolean) {
        companion object {
            val IDLE = UiModel(false)
        }
    }

    sealed class Event {
        object Load : Event()
        object Chat : Event()
        object Profile : Event()
        object Camera : Event()
    }

    sealed class Result {
        object Loading : Result()
        object Loaded : Result()
    }

    /**
     * Receives navigation requests; each call carries ids taken from the ChatRoomInfo passed to
     * bind.
     */
    interface Listener {
        fun openProfile(uid: UserId)
        fun openChat(ownerId: UserId, openChatId: OpenChatId)
        fun openCamera(uid: UserId)
    }
}
