/*
 * Supplies the Gson Type for parsing PurchaseData JSON.
 */
package co.alnoto.peeper.billing

import com.google.gson.reflect.TypeToken

internal class PurchaseDataTypeToken : TypeToken<PurchaseData>()
