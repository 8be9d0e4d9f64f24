/*
 * A full-screen loading dialog with no title and a transparent window background, which shows
 * layout_loading without dimming what lies behind it. The nested builder collects the message and
 * the cancelable flag, builds the dialog, and writes the message into tv_loading.
 */
package co.alnoto.peeper.common.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import co.alnoto.peeper.R

class LoadingDialog(context: Context) : Dialog(context) {

    init {
        // The title feature must be requested before setContentView, because Android rejects
        // window features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setContentView(R.layout.layout_loading)

        // The attributes are changed on a local copy and then assigned back, and that assignment
        // is what applies the full-size layout to the window.
        val params = window.attributes
        // Clearing the dim flag keeps the screen behind at normal brightness, and only the layout
        // itself covers it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    class LoadingDialogBuilder(private val context : Context) {
        private var message : String = ""
        /**
         * build passes this to setCancelable, and false stops the back key and outside touches
         * from dismissing the dialog.
         */
        private var cancelable : Boolean = false

        /**
         * setMessage and setMessageId write the same field, so whichever is called last wins.
         */
        fun setMessage(message:String) : LoadingDialogBuilder {
            this.message = message
            return this
        }

        fun setMessageId(messageId:Int) : LoadingDialogBuilder {
            // The string id is resolved right away against the builder's context, not at build
            // time.
            message = context.getString(messageId)
            return this
        }

        fun build() : LoadingDialog {
            val dialog = LoadingDialog(context)
            dialog.findViewById<TextView>(R.id.tv_loading).text = message
            dialog.setCancelable(cancelable)
            return dialog
        }
    }
}
