/*
 * Handles a tap on one user slot of a users cell. If the cell's list has an id at this slot's
 * position, it pushes that user's gallery fragment into container_view with horizontal
 * transitions. A tap on an empty slot does nothing.
 */
package co.alnoto.peeper.controller.discovery

import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.common.view.FragmentRouter
import io.reactivex.functions.Consumer

internal class UsersClickListener<T>(private val position: Int, private val cell: DiscoveryUsersCell, private val disposeBag: SubscriptionBag) : Consumer<Any> {

    override fun accept(`object`: Any) {
        // A slot may be shown without a user behind it
        if (cell.userList.size > position) {
            val userId = cell.userList[position]
            cell.fragment.pushFragment(FragmentRouter.createFragment(FragmentRouter.FragmentType.UserGallery, userId),
                    TransitionAnimations.horizontalTransitions,
                    R.id.container_view, true)
        }
    }
}
