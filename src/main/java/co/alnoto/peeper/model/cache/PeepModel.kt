package co.alnoto.peeper.model.cache

import android.databinding.ObservableField

/**
 * Because of "in", a model for Identifiable can stand in for any subtype.
 */
interface PeepModel<in JsonObjectType : Identifiable> {
    val isPlaceHolder: ObservableField<Boolean>
    fun update(obj : JsonObjectType)
}
