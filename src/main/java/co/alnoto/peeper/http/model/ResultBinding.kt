package co.alnoto.peeper.http.model

import android.databinding.ObservableField

/**
 * A present Result holding null still sets the field to null.
 */
fun <T> ObservableField<T>.setFromResult(result: Result<T?>?) {
    result?.let {
        set(it.value)
    }
}

/**
 * Leaves the field unchanged for both a missing Result and a null value.
 */
fun <T> ObservableField<T>.setFromResultIfNotNull(result: Result<T?>?) {
    result?.value?.let {
        set(it)
    }
}
