/*
 * Binding model that shows the checked drawable only when the image's isConfirmed is true; a null
 * image or any other value shows the unchecked one.
 */
package co.alnoto.peeper.model

import android.databinding.BaseObservable
import android.databinding.Bindable
import co.alnoto.peeper.R

class ConfirmedImageModel(
        val confirmedImage: PeepRealmConfirmedImage?
) : BaseObservable() {

    val confirmedImageResource: Int
        @Bindable
        get() {
            return when (confirmedImage?.isConfirmed) {
                true -> R.drawable.viewcheck_y
                else -> R.drawable.viewcheck_n
            }
        }
}
