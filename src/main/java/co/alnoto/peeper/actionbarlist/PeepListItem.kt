/*
 * A serializable list-row model made of position, peep id and count. Subclasses override bind to
 * fill a CellAdapter cell and to register subscriptions in the given bag. Equality and hashing
 * both come from toString, so they stay consistent.
 */
package co.alnoto.peeper.actionbarlist

import co.alnoto.peeper.App
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.controller.bus.EventBus
import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.PeepId
import co.alnoto.peeper.model.Peeper
import java.io.Serializable
import java.text.ParseException

open class PeepListItem(
        open val position: Int,
        val peepId: PeepId,
        open val count: Int = 0
) : Serializable {



    companion object {
        /**
         * These are read when the class is initialized, and `!!` throws if peeper is still null at
         * that point.
         */
        val peeper : Peeper = App.instance.peeper!!
        val peep : Peep = App.instance.peeper!!.db
        val eventBus: EventBus = EventBus.instance
    }

   private val tag = PeepListItem.javaClass.simpleName

    open val state = 0

    /**
     * The base version does nothing; subclasses supply the binding.
     */
    @Throws(ParseException::class)
    open fun bind(item: CellAdapter.CellItem, disposeBag : SubscriptionBag) {
    }

    override fun toString(): String {
        // For example, position 2, id 7 and count 0 give "(<class name> 2, 7, 0)". Items of
        // different classes never match, and an overridden count is included.
        return "(${javaClass.name} $position, ${peepId.id}, $count)"
    }
    override fun hashCode(): Int {
        return toString().hashCode()
    }
    // Two items are equal when their string forms match
    override fun equals(other: Any?): Boolean {
        return other is PeepListItem && other.toString() == toString()
    }


}
