package co.alnoto.peeper.controller.discovery

import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.databinding.DiscoveryUsersBinding
import co.alnoto.peeper.model.DefaultId
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.ParseException

/**
 * As a data class, equals and hashCode come only from fragment and userList. The PeepListItem
 * arguments take no part in them.
 */
data class DiscoveryUsersCell(internal val fragment: PeepFragment, internal val userList: List<String>) : PeepListItem(layoutId, DefaultId("")) {

    @Throws(ParseException::class)
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        val usersBinding = item.binding as DiscoveryUsersBinding
        // A new binding's first pass hands its own (unset) users to the rows; run it before the rows are set here.
        usersBinding.executePendingBindings()
        // Only the first five users have a slot in the layout
        (0..4).forEach { index ->
            val user = userList.getOrNull(index)?.let { peep.getUser(it) }
            // Users past the fifth are skipped. With fewer than five users, the later slots are
            // given no user, so nothing from an earlier bind stays in them.
            when (index) {
                0 -> usersBinding.firstUser.setUserModel(user)
                1 -> usersBinding.secondUser.setUserModel(user)
                2 -> usersBinding.thirdUser.setUserModel(user)
                3 -> usersBinding.fourthUser.setUserModel(user)
                4 -> usersBinding.fifthUser.setUserModel(user)
            }
        }

        // This list order must match the index order used above. Every profile gets a listener
        // whatever the size of userList, so the listener checks the index itself.
        listOf(usersBinding.firstUser, usersBinding.secondUser, usersBinding.thirdUser, usersBinding.fourthUser, usersBinding.fifthUser).forEachIndexed { index, miniProfileBinding ->
            miniProfileBinding.root.clicks().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UsersClickListener<Any>(index, this, disposeBag))
                    .addTo(disposeBag)
        }
    }

    companion object {
        val layoutId = R.layout.item_discovery_users
        fun createCell(): RxRecyclerCellStyle = RxRecyclerCellStyle(layoutId)
    }
}
