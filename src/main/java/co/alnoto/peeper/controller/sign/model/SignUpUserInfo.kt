package co.alnoto.peeper.controller.sign.model

import android.os.Parcel
import android.os.Parcelable

data class SignUpUserInfo(val fn: String? = null,
                          val ln: String? = null,
                          var phone: String? = null,
                          var countryCode: String? = null,
                          var secret: String? = null) : Parcelable
{
    /**
     * Parcelable
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    // The write order must match the read order in the Parcel constructor: fn, ln, phone, countryCode,
    // secret. Reordering either side swaps fields. Null strings round-trip as null.
    override fun writeToParcel(dest: Parcel, flags: Int)
    {
            dest.writeString(fn)
            dest.writeString(ln)
            dest.writeString(phone)
            dest.writeString(countryCode)
            dest.writeString(secret)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignUpUserInfo> = object : Parcelable.Creator<SignUpUserInfo> {
            override fun createFromParcel(source: Parcel): SignUpUserInfo = SignUpUserInfo(source)
            override fun newArray(size: Int): Array<SignUpUserInfo?> = arrayOfNulls(size)
        }
    }
}
