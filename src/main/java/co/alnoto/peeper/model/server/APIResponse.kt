/*
 * Gson-filled reply envelope holding a success flag, an optional DataContainer result and an
 * optional error; the setters are private, so only deserialization sets them.
 */
package co.alnoto.peeper.model.server

import com.google.gson.annotations.SerializedName

class APIResponse<T> {
    @SerializedName("success")
    var isSuccess: Boolean = false
        private set

    @SerializedName("result")
    var result: DataContainer<T>? = null
        private set

    @SerializedName("error")
    var error: ErrorResponse? = null
        private set

    /**
     * Returns the server's error text, or a fixed fallback text when either error or its message
     * is null.
     */
    val errorMessage: String
        get() = if (error?.errorMessage != null) error!!.errorMessage!! else "Unknown Error (code: 777)"
}
