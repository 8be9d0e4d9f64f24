/*
 * Holds two lists of JsonEventPackageImage read from the keys PackageA and PackageB; either list
 * is null, not empty, when its key is missing.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.cache.Identifiable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class JsonEventPackage: Identifiable {
    override val id: String? = null
    
    @SerializedName("PackageA")
    val packageA: ArrayList<JsonEventPackageImage>? = null
    
    @SerializedName("PackageB")
    val packageB: ArrayList<JsonEventPackageImage>? = null
}
