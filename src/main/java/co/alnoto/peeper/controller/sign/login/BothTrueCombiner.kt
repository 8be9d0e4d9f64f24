/*
 * Gives true only when both flags are true, such as id valid and password valid.
 */
package co.alnoto.peeper.controller.sign.login

object BothTrueCombiner : Function2<Boolean, Boolean, Boolean> {
	override fun invoke(e1: Boolean, e2: Boolean): Boolean {
		return bothTrue(e1, e2)
	}

	fun bothTrue(e1: Boolean, e2: Boolean): Boolean {
		return e1 && e2
	}
}
