/*
 * Dialog button listener that dismisses its dialog, whichever button was pressed.
 */
package co.alnoto.peeper.controller.share.photo

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
