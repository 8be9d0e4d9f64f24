package co.alnoto.peeper.model.server

import android.os.Parcel
import android.os.Parcelable

import co.alnoto.peeper.model.cache.Identifiable

import com.google.gson.annotations.SerializedName

class JsonEventPackageImage: Parcelable, Identifiable {
    override val id: String? = null
    
    @SerializedName("url")
    var url: String? = null
    
    @SerializedName("width")
    var width: Int? = null
    
    @SerializedName("height")
    var height: Int? = null
    
    constructor()
    
    /**
     * The read order must stay url, width, height, matching writeToParcel. readValue keeps a
     * null Int as null here.
     */
    constructor(parcel: Parcel): this() {
        url = parcel.readString()
        width = parcel.readValue(Int::class.java.classLoader) as Int?
        height = parcel.readValue(Int::class.java.classLoader) as Int?
    }
    
    /**
     * Each field is always written, nulls included, in the order url, width, height.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeString(url)
        parcel?.writeValue(width)
        parcel?.writeValue(height)
    }
    
    override fun describeContents() = 0
    
    companion object CREATOR: Parcelable.Creator<JsonEventPackageImage> {
        override fun createFromParcel(parcel: Parcel) = JsonEventPackageImage(parcel)
        
        /**
         * The slots start as null, and the framework fills them.
         */
        override fun newArray(size: Int): Array<JsonEventPackageImage?> = Array(size) { null }
    }
}
