/*
 * Someone-peeping notifications always show the fixed peep_profile drawable as their large icon,
 * ignoring the sender's own profile picture.
 */
package co.alnoto.peeper.core.message

import android.graphics.Bitmap
import co.alnoto.peeper.R
import co.alnoto.peeper.calendar.ProfileImagePicker
import co.alnoto.peeper.model.Peeper

class SomeonePeepingMessage(peeper: Peeper, data: NotificationData) : PeepMessage(peeper, data) {
    override fun getSenderIcon(): Bitmap {
        return ProfileImagePicker.getDrawableBitmap(this.peeper.context, R.drawable.peep_profile)
    }
}
