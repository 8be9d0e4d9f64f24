/*
 * Lets true values of a Boolean stream through and drops false ones.
 */
package co.alnoto.peeper.controller.sign.login

import io.reactivex.functions.Predicate

object TrueFilter : Predicate<Boolean> {
	override fun test(t: Boolean): Boolean {
		return identity(t)
	}

	fun identity(value: Boolean): Boolean {
		return value
	}
}
