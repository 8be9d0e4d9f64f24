/*
 * Shows queued popup event sources one at a time and forwards their events to a single
 * PublishSubject. addDialog adds a source and calls checkPopupShow, which picks the most recently
 * added one, and no other source starts while isShowingPopup is set. When a source's events
 * complete, the flag is cleared, the source is removed, and the next check runs after
 * DELAY_POPUP_SHOW_TIME milliseconds.
 */
package co.alnoto.peeper.manager

import co.alnoto.peeper.manager.IgnoreErrorConsumer.Companion.IGNORE
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.common.view.EventSource
import co.alnoto.peeper.common.view.ViewEvent
import co.alnoto.peeper.ui2.runDelayed
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

class PopupManager {
    val subject = PublishSubject.create<ViewEvent>()
    private val pendingPopupList = arrayListOf<EventSource>()
    val isShowingPopup = AtomicBoolean(false)
    var disposeBag = SubscriptionBag()
    val DELAY_POPUP_SHOW_TIME = 200L

    /**
     * The check runs while the list lock is held, so a source added while another popup is showing
     * stays in the list until a later check.
     */
    fun addDialog(builder: EventSource) {
        synchronized(pendingPopupList) {
            pendingPopupList.add(builder)
            checkPopupShow()
        }
    }

    /**
     * Disposes active subscriptions and completes the subject; events that arrive later are
     * dropped by the hasComplete check.
     */
    fun destroy() {
        disposeBag.clear()
        subject.onComplete()
    }

    fun checkPopupShow() {
        if(!isShowingPopup.get()) {
            synchronized(pendingPopupList) {
                // The last entry is taken, so sources are shown newest first. A source whose
                // isEnabled is true is removed without being subscribed, and the next one is
                // checked after the delay.
                pendingPopupList.lastOrNull()?.let {
                    if(!it.isEnabled) {
                        isShowingPopup.set(true)
                        runDelayed {
                            // Errors go to the IGNORE consumer; only the completion callback
                            // clears the flag and removes the source.
                            it.events.subscribe({
                                if(!subject.hasComplete()) {
                                    subject.onNext(it)
                                }
                            }, IGNORE) {
                                isShowingPopup.set(false)
                                removePendingPopup(it)
                                runDelayed(DELAY_POPUP_SHOW_TIME) {
                                    checkPopupShow()
                                }
                            }.addToBag(disposeBag)
                        }
                    } else {
                        isShowingPopup.set(false)
                        removePendingPopup(it)
                        runDelayed(DELAY_POPUP_SHOW_TIME) {
                            checkPopupShow()
                        }
                    }
                }
            }
        }
    }

    fun removePendingPopup(it : EventSource) {
        synchronized(pendingPopupList) {
            pendingPopupList.remove(it)
        }
    }

    fun observePopupEvent() : Observable<ViewEvent> {
        return subject
    }
}
