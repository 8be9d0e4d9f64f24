/*
 * Lists the buttons a ConfirmDialog can offer, each with the string resource used as its label.
 * The same constant is what the dialog's Observable emits when that button is chosen.
 */
package co.alnoto.peeper.ui2

import android.support.annotation.StringRes
import co.alnoto.peeper.R

enum class DialogButton(@StringRes val labelRes: Int) {
    Ok(R.string.Message_OK),
    Cancel(R.string.Message_Cancel),
    Reshow(R.string.PhotoViewer_Reshow),
    Yes(R.string.Message_Yes),
    No(R.string.Message_No),
    Leave(R.string.Message_Leave),
    Setting(R.string.Alert_Setting),
    NoSave(R.string.Alert_NoSave),
    RequestFix(R.string.Duplicate_Phone_Request_Fix),
    View(R.string.Alert_View),
    Detail(R.string.Alert_Detail),
    IgnoreAfter(R.string.Popup_Memories_Limited_Cancel),
    Move(R.string.Popup_Photo_Viewer_Empty_Feed_Move),
    Update(R.string.Force_Update_OK),
    WithdrawAgree(R.string.Withdraw_Agree_Confirm),
    Withdraw(R.string.Withdraw_Menu)
}
