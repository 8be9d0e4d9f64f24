/*
 * A Dialog that lets subscribers observe its ViewEvents; on cancel or dismiss it clears its
 * subscriptions, completes the stream and drops it.
 */
package co.alnoto.peeper.common.view

import android.app.Dialog
import android.content.Context
import co.alnoto.peeper.SubscriptionBag
import io.reactivex.subjects.PublishSubject

open class EventDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
{
    val disposables = SubscriptionBag()
    /**
     * After the dialog closes this is null, so any later emits must go through ?. to avoid a
     * crash.
     */
    var events: PublishSubject<ViewEvent>? = PublishSubject.create()

    init
    {
        setOnCancelListener {
            disposables.clear()
            events?.onComplete()
            events = null
        }

        setOnDismissListener {
            disposables.clear()
            events?.onComplete()
            events = null
        }

    }
}
