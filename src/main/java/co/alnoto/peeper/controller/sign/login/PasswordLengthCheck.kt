/*
 * Maps a text-change event to true when the text has six or more characters. A null editable
 * counts as length 0, so it gives false.
 */
package co.alnoto.peeper.controller.sign.login

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import io.reactivex.functions.Function

object PasswordLengthCheck : Function<TextViewAfterTextChangeEvent, Boolean> {
	override fun apply(t: TextViewAfterTextChangeEvent): Boolean {
		return isPasswordLongEnough(t)
	}

	fun isPasswordLongEnough(event: TextViewAfterTextChangeEvent): Boolean {
		return (event.editable()?.length ?: 0) >= 6
	}
}
