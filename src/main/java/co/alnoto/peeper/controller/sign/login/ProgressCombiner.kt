/*
 * Uses the same first-and-not-second rule as ButtonEnabledCombiner, here feeding canSubmit for the
 * login click filter.
 */
package co.alnoto.peeper.controller.sign.login

object ProgressCombiner : Function2<Boolean, Boolean, Boolean> {
	override fun invoke(e1: Boolean, e2: Boolean): Boolean {
		return firstAndNotSecond(e1, e2)
	}

	fun firstAndNotSecond(e1: Boolean, e2: Boolean): Boolean {
		return e1 && !e2
	}
}
