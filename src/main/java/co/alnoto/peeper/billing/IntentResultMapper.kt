/*
 * Turns an rx_activity_result2 Result into a (resultCode, data Intent) pair for the purchase
 * flow's map step.
 */
package co.alnoto.peeper.billing

import android.content.Intent
import android.support.v4.app.Fragment
import io.reactivex.functions.Function
import rx_activity_result2.Result

internal object IntentResultMapper : Function<Result<Fragment>, Pair<Int, Intent>> {

    override fun apply(result: Result<Fragment>): Pair<Int, Intent> {
        return toIntentResult(result)
    }

    private fun toIntentResult(result: Result<Fragment>): Pair<Int, Intent> {
        // The data Intent carries the billing response extras read downstream.
        return Pair(result.resultCode(), result.data())
    }
}
