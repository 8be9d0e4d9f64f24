/*
 * Wraps one observable string, initially empty, whose changes notify data-binding observers.
 */
package co.alnoto.peeper.http.model.observable

import android.databinding.ObservableField

class ObservableTextModel {
    val value = ObservableField("")
}
