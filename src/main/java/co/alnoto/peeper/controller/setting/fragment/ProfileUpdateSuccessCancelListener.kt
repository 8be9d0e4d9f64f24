/*
 * Dismisses the successful-update dialog in `StatusMessageFragment` when it is cancelled.
 */
package co.alnoto.peeper.controller.setting.fragment

import android.content.DialogInterface

object ProfileUpdateSuccessCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        di.dismiss()
    }
}
