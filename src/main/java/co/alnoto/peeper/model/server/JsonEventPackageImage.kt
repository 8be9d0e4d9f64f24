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
     * The read order must stay url, width, height, matching writeToParcel. readInt yields a
     * non-null Int here.
     */
    constructor(parcel: Parcel): this() {
        url = parcel.readString()
        width = parcel.readInt()
        height = parcel.readInt()
    }
    
    /**
     * Each field is written only when non-null, in the order url, width, height.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        url?.let { parcel?.writeString(it) }
        width?.let { parcel?.writeInt(it) }
        height?.let { parcel?.writeInt(it) }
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
