/*
 * Generic wrapper that Gson fills from a JSON object's data field; data stays null when that field
 * is absent.
 */
package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

class DataContainer<T> {
    @SerializedName("data")
    val data: T? = null
}
