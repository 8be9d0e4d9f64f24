/*
 * Lists ranked users as recycler cells under RankingFragment. The parent pushes each new list
 * through setRankUsers into rankUserList, whose observable sourceObservable maps into cells: one
 * RankingCell per user, or a single RankingEmptyCell when the list is empty. cellStyles registers
 * both cell kinds, so either form can be drawn.
 */
package co.alnoto.peeper.controller.fragment.photo

import android.os.Bundle
import android.view.View
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.ReloadableListFragment
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.controller.activity.ranking.RankUserInfo
import co.alnoto.peeper.controller.activity.ranking.RankingActivity
import co.alnoto.peeper.controller.new2.ShareType
import co.alnoto.peeper.controller.ranking.cell.RankingCell
import co.alnoto.peeper.controller.ranking.cell.RankingEmptyCell
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.ui2.ObservableValue2
import io.reactivex.Observable

class RankingListFragment : ReloadableListFragment() {
    companion object {
        /**
         * These values are set as fields on the new instance, not stored in fragment arguments.
         */
        fun create(targetUserId: UserId, theme: RankingActivity.Theme, rankingType: ShareType): RankingListFragment = RankingListFragment().also {
            it.targetUserId = targetUserId
            it.theme = theme
            it.rankingType = rankingType
        }
    }

    private lateinit var targetUserId: UserId
    private lateinit var rankingType: ShareType
    private lateinit var rankUserList: ObservableValue2<ArrayList<RankUserInfo>>
    /**
     * White is used when create() did not set a theme.
     */
    private var theme: RankingActivity.Theme = RankingActivity.Theme.White

    init {
        // It starts with an empty list, so the empty cell shows until the parent supplies users.
        this.rankUserList = ObservableValue2(arrayListOf())
    }

    override fun sourceObservable(): Observable<List<PeepListItem>> {
        return rankUserList.asObservable()
                .map { rankUsers ->
                    if (rankUsers.size == 0) {
                        listOf(RankingEmptyCell(this))
                    } else {
                        // Each cell is given targetUserId, theme and rankingType as they are at
                        // the moment the list is mapped.
                        rankUsers.map { RankingCell(this, targetUserId, theme, rankingType, it) }
                    }
                }
    }

    override fun cellStyles(): List<RxRecyclerCellStyle> {
        return listOf(RankingCell.createSpec(), RankingEmptyCell.createSpec())
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If binding is null, no background is set.
        binding?.root?.setBackgroundResource(theme.listBackgroundRes)
    }

    fun setRankUsers(rankUsers: ArrayList<RankUserInfo>) {
        // Each set emits again, and sourceObservable rebuilds the whole cell list.
        this.rankUserList.set(rankUsers)
    }
}
