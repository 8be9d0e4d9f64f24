/*
 * Turns a list of month timestamps into calendar pager cell fragments, one per timestamp, in the
 * same order.
 */
package co.alnoto.peeper.controller.fragment.memories

import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.common.view.FragmentRouter
import io.reactivex.functions.Function

internal object MonthCellMapper : Function<List<Long>, List<PeepFragment>> {
    override fun apply(it: List<Long>): List<PeepFragment> {
        return toMonthCells(it)
    }

    /**
     * Each timestamp is passed to FragmentRouter as a decimal string.
     */
    fun toMonthCells(it: List<Long>): List<PeepFragment> {
        return it.map { timeStamp ->
            FragmentRouter.createFragment(FragmentRouter.FragmentType.MemoriesCalendarPagerCell, timeStamp.toString())
        }
    }
}
