/*
 * Returns true when the first flag is true and the second false, for example valid input while not
 * loading.
 */
package co.alnoto.peeper.controller.sign.login

object ButtonEnabledCombiner : Function2<Boolean, Boolean, Boolean> {
	override fun invoke(e1: Boolean, e2: Boolean): Boolean {
		return firstAndNotSecond(e1, e2)
	}

	fun firstAndNotSecond(e1: Boolean, e2: Boolean): Boolean {
		return e1 && !e2
	}
}
