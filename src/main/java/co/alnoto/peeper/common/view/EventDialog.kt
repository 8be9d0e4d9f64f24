package co.alnoto.peeper.common.view

import android.app.Dialog
import android.content.Context
import co.alnoto.peeper.SubscriptionBag
import io.reactivex.k.b_2

open class EventDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
{
    val disposables = SubscriptionBag()
    var _events: b_2<ViewEvent>? = b_2.a()

    init
    {
        // Cancel and dismiss run the same teardown: clear subscriptions, then complete
        // subscribers.
        setOnCancelListener {
            disposables.clear()
            _events?.onComplete()
            // Nulling it stops a second teardown, such as dismiss after cancel, from completing
            // twice.
            _events = null
        }

        setOnDismissListener {
            disposables.clear()
            _events?.onComplete()
            _events = null
        }

    }
}
