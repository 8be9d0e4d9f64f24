/*
 * A cached view model keyed by id and refreshed from newer JSON objects through update.
 */
package co.alnoto.peeper.model.cache

import android.databinding.ObservableField
import co.alnoto.peeper.model.Peeper

interface PeepModel<in JsonObjectType : Identifiable> {
    val peeper: Peeper
    val id: String
    val isPlaceHolder: ObservableField<Boolean>
    fun update(obj : JsonObjectType)
}
