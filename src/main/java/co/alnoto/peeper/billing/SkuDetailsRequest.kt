/*
 * RxJava map step that sends one getSkuDetails query for a list of product ids and returns the raw
 * reply Bundle, using the manager's API version and package name.
 */
package co.alnoto.peeper.billing

import android.os.Bundle
import com.android.vending.billing.IInAppBillingService
import io.reactivex.functions.Function

internal class SkuDetailsRequest(private val service: IInAppBillingService,
                                 private val manager: InAppBillingManager) : Function<ArrayList<String>, Bundle> {

    override fun apply(t: ArrayList<String>): Bundle {
        return requestSkuDetails(t)
    }

    private fun requestSkuDetails(itemIdList: ArrayList<String>): Bundle {
        val query = Bundle()
        // The service reads the ids from this query Bundle, and its reply carries RESPONSE_CODE
        // and DETAILS_LIST.
        query.putStringArrayList(BillingKeys.accessor.getItemIdListKey(), itemIdList)

        return service.getSkuDetails(manager.apiVersion, manager.context.packageName,
                BillingKeys.accessor.getItemType(), query)
    }
}
