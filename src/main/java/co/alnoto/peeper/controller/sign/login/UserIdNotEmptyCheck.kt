/*
 * Maps a text-change event to true when the field holds at least one character. A null editable
 * counts as empty.
 */
package co.alnoto.peeper.controller.sign.login

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import io.reactivex.functions.Function

object UserIdNotEmptyCheck : Function<TextViewAfterTextChangeEvent, Boolean> {
	override fun apply(t: TextViewAfterTextChangeEvent): Boolean {
		return isUserIdNotEmpty(t)
	}

	fun isUserIdNotEmpty(event: TextViewAfterTextChangeEvent): Boolean {
		return (event.editable()?.length ?: 0) > 0
	}
}
