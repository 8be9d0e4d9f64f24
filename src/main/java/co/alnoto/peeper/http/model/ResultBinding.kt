/*
 * Copies a Result into an observable field: the first function writes even a null value whenever a
 * Result exists, while the second skips null values.
 */
package co.alnoto.peeper.http.model

import android.databinding.ObservableField

fun <T> setFromResult(field: ObservableField<T>, result: Result<T?>?) {
    result?.let {
        field.set(it.value)
    }
}

fun <T> setFromResultIfNotNull(field: ObservableField<T>, result: Result<T?>?) {
    result?.value?.let {
        field.set(it)
    }
}
