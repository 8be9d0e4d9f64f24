/*
 * Reads a server JSON object whose keys are full product identifiers into nullable Boolean
 * properties, one per identifier, 23 in all. Gson binds each key through its @SerializedName, so
 * the dotted strings must match the server exactly. A null property means the key was absent,
 * which is distinct from false.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.cache.Identifiable

import com.google.gson.annotations.SerializedName

class JsonPurchasable : Identifiable {
    override val id: String? = null
    
    
    /**
     * The three feed products, feeds01 to feeds03, have a single entry each with no suffix
     * variant.
     */
    @SerializedName("co.alnoto.peeper.feeds01")
    val PRODUCT_FEED01: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.feeds02")
    val PRODUCT_FEED02: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.feeds03")
    val PRODUCT_FEED03: Boolean? = null
    
    /**
     * The event products A01 to A05 and B01 to B05 come in pairs ending _kor and _wld, with one
     * property per suffix.
     */
    @SerializedName("co.alnoto.peeper.event_a01_kor")
    val PRODUCT_EVENT_A01_KOR: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_a01_wld")
    val PRODUCT_EVENT_A01_WORLD: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_a02_kor")
    val PRODUCT_EVENT_A02_KOR: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_a02_wld")
    val PRODUCT_EVENT_A02_WORLD: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_a03_kor")
    val PRODUCT_EVENT_A03_KOR: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_a03_wld")
    val PRODUCT_EVENT_A03_WORLD: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_a04_kor")
    val PRODUCT_EVENT_A04_KOR: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_a04_wld")
    val PRODUCT_EVENT_A04_WORLD: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_a05_kor")
    val PRODUCT_EVENT_A05_KOR: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_a05_wld")
    val PRODUCT_EVENT_A05_WORLD: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_b01_kor")
    val PRODUCT_EVENT_B01_KOR: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_b01_wld")
    val PRODUCT_EVENT_B01_WORLD: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_b02_kor")
    val PRODUCT_EVENT_B02_KOR: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_b02_wld")
    val PRODUCT_EVENT_B02_WORLD: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_b03_kor")
    val PRODUCT_EVENT_B03_KOR: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_b03_wld")
    val PRODUCT_EVENT_B03_WORLD: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_b04_kor")
    val PRODUCT_EVENT_B04_KOR: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_b04_wld")
    val PRODUCT_EVENT_B04_WORLD: Boolean? = null
    
    @SerializedName("co.alnoto.peeper.event_b05_kor")
    val PRODUCT_EVENT_B05_KOR: Boolean? = null
    
    /**
     * When testing with == true, a null from an absent key and an explicit false both fail the
     * check, so they look alike there.
     */
    @SerializedName("co.alnoto.peeper.event_b05_wld")
    val PRODUCT_EVENT_B05_WORLD: Boolean? = null
}
