/*
 * RxJava Function that turns a pager position into its AwardTab; one lazily created instance is
 * shared.
 */
package co.alnoto.peeper.controller.fragment.award

import io.reactivex.functions.Function

internal class TabMapper : Function<Int, AwardTab> {
    companion object {
        val instance by lazy { TabMapper() }
    }

    fun toTab(it: Int): AwardTab = AwardTab.fromValue(it)

    override fun apply(it: Int): AwardTab = toTab(it)
}
