/*
 * Supplies the Gson Type for parsing SkuDetails JSON.
 */
package co.alnoto.peeper.billing

import com.google.gson.reflect.TypeToken

internal class SkuDetailsTypeToken : TypeToken<SkuDetails>()
