/*
 * Ignores the first value and returns the Boolean paired with it, as when withLatestFrom joins a
 * click to a flag.
 */
package co.alnoto.peeper.controller.sign.login

import io.reactivex.functions.BiFunction

object SecondValueSelector : BiFunction<Any, Boolean, Boolean> {
	override fun apply(t1: Any, t2: Boolean): Boolean {
		return selectSecond(t1, t2)
	}

	fun selectSecond(ignored: Any, value: Boolean): Boolean {
		return value
	}
}
