/*
 * Adds a PeepFragment helper that shows a duplicate-phone confirm dialog. Choosing RequestFix
 * opens a mail composer addressed to PeepConfig.helperEmailAddress, and any other button does
 * nothing. The dialog subscription goes into disposeBag so it is disposed along with the
 * fragment's other subscriptions.
 */
package co.alnoto.peeper.controller.sign.signup

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.model.PeepConfig
import co.alnoto.peeper.ui2.ConfirmDialog
import co.alnoto.peeper.ui2.DialogButton

fun PeepFragment.showDuplicatePhoneDialog() {
    val cfDialog = ConfirmDialog(peepActivity, R.string.Duplicate_Phone_Title, R.string.Duplicate_Phone_Description, DialogButton.RequestFix, DialogButton.Cancel, true)
    addToBag(cfDialog.show().subscribe({
        when (it) {
            DialogButton.RequestFix -> {
                // A mailto URI with ACTION_SENDTO limits the chooser to email apps; without a
                // handler, startActivity throws and the catch below swallows it.
                var uri = Uri.parse("mailto:" + PeepConfig.helperEmailAddress)
                try {
                    peepActivity.startActivity(Intent(Intent.ACTION_SENDTO, uri))
                } catch (e: ActivityNotFoundException) {
                    // No email app is installed; nothing to open.
                }
            }//END RequestFix

            else -> {

            }//END Else
        }//END When
    }), disposeBag)
}
