// Stand-in for the Play Store's in-app billing service (what binding to com.android.vending.billing.InAppBillingService.BIND
// reaches on a device). It answers unpaid: billing is supported, the SKU details name the products asked for
// with no price, no item is owned, and a purchase flow is never offered (getBuyIntent answers USER_CANCELED
// without an intent). Only a test's own call to addOwnedPurchase makes an item owned; nothing here signs anything.
// Under Robolectric a test binds it with ShadowApplication.setComponentNameAndServiceForBindServiceForIntent.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingServiceStandIn extends Service {
    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    /** purchaseToken -> {purchase data JSON, signature}, set only by tests. */
    private static final Map<String, String[]> owned = new LinkedHashMap<>();

    /** Test hook: the store reports this purchase as owned until it is consumed. */
    public static synchronized void addOwnedPurchase(String purchaseToken, String purchaseDataJson, String signature) {
        owned.put(purchaseToken, new String[]{purchaseDataJson, signature});
    }

    /** Test hook: forget every owned purchase. */
    public static synchronized void clearOwnedPurchases() {
        owned.clear();
    }

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return RESULT_OK;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> details = new ArrayList<>();
            ArrayList<String> ids = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
            if (ids != null) {
                for (String id : ids) {
                    try {
                        details.add(new JSONObject()
                                .put("productId", id)
                                .put("type", type)
                                .put("price", "")
                                .put("price_amount_micros", 0L)
                                .put("price_currency_code", "")
                                .put("title", id)
                                .put("description", "")
                                .toString());
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", RESULT_OK);
            b.putStringArrayList("DETAILS_LIST", details);
            return b;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
            return b;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> items = new ArrayList<>();
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            synchronized (InAppBillingServiceStandIn.class) {
                for (String[] p : owned.values()) {
                    try {
                        items.add(new JSONObject(p[0]).optString("productId"));
                    } catch (JSONException e) {
                        items.add("");
                    }
                    data.add(p[0]);
                    signatures.add(p[1]);
                }
            }
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", RESULT_OK);
            b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
            b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return b;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            synchronized (InAppBillingServiceStandIn.class) {
                return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
