/*
 * Shows one award tab's ranking as a list of cells, loading the data from the server on demand.
 * The fragment binds a RankingTabPresenter to an AwardRankingServer. The first time the shared tab
 * value switches to this tab, and on every pull-to-refresh, it sends the presenter an empty event.
 * onServerTapped fetches the tab's data and stores the items in classifyList. sourceObservable
 * combines that list with the classify filter, passes the filtered items through the presenter's
 * assignRankings, and wraps the result in cells. The tab must be set through create before the
 * view exists, or onViewCreated binds nothing.
 */
package co.alnoto.peeper.controller.fragment.award

import co.alnoto.peeper.ui2.runDelayed
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.controller.activity.guide.ImagePopupActivity
import co.alnoto.peeper.controller.award.AwardClassifyItem
import co.alnoto.peeper.controller.award.AwardDescriptionItem
import co.alnoto.peeper.controller.award.AwardRankingItem
import co.alnoto.peeper.databinding.FragmentAwardRankingBinding
import co.alnoto.peeper.disposeWith
import co.alnoto.peeper.manager.Feeds
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.AwardRankingHighestVoteResponse
import co.alnoto.peeper.model.server.AwardRankingResponse
import co.alnoto.peeper.model.server.GetAwardHighestVoteRequest
import co.alnoto.peeper.model.server.GetAwardRequest
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_award_ranking.*

class AwardRankingFragment : BaseListFragment(),
        SwipeRefreshLayout.OnRefreshListener, RankingTabPresenter.TabListener
{
    // Use this instead of the constructor; without a tab, onViewCreated returns before wiring
    // refresh, the presenter or the scroll listener.
    companion object Factory {
        fun create(tabType: AwardTab, currentTab: ObservableValue2<AwardTab>) : AwardRankingFragment {
            return AwardRankingFragment().apply {
                this.tab = tabType
                this.currentTab = currentTab
            }
        }
    }

    // Set in onCreateView; every method that needs views returns early while it is null.
    private var awardBinding: FragmentAwardRankingBinding? = null
    private var tab: AwardTab? = null
    // Selected-tab value shared with other fragments; this fragment only watches it to trigger its
    // first load.
    private var currentTab: ObservableValue2<AwardTab>? = null

    private val server = RankingTabPresenter()
    // Active filter for the list; a null value keeps every item. It starts as Group for
    // HighestVote and MonthlyAward and is changed by onClassifyTapped.
    private val classifyType = ObservableValue<ClassifyType>(null)
    // Unfiltered items from the last successful fetch, replaced whole each time onServerTapped
    // succeeds.
    private val classifyList = ObservableValue2<List<RankingTabPresenter.TabItem>>(emptyList())

    // Builds a new data source on each call; onViewCreated calls it once, when binding the
    // presenter.
    private fun createServer(): RankingTabPresenter.TabDataSource {
        return AwardRankingServer(peeper)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        awardBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_award_ranking, container, false)
        return awardBinding?.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val b = awardBinding ?: return
        recycler.setBackgroundResource(android.R.color.white)
        val tab = this.tab ?: return
        // Example: HighestVote starts filtered to Group items, while tabs other than HighestVote
        // and MonthlyAward keep the null filter and show every item.
        when (tab) {
            AwardTab.HighestVote, AwardTab.MonthlyAward -> {
                classifyType.set(ClassifyType.Group)
            }
            else -> {}
        }

        b.refresh.setOnRefreshListener(this)
        server.bind(createServer(), tab, this)
        // The filter and take(1) fire exactly one load, the first time this tab becomes current;
        // switching back later does not reload, so only pull-to-refresh fetches again.
        currentTab?.changes
                ?.filter { it == tab }
                ?.take(1)
                ?.subscribe {
                    server.onEvent(RankingTabPresenter.TabEvent.TabEventEmpty)
                }?.disposeWith(disposeBag)

        // Pull-to-refresh is only enabled while the list is at its top; a drag during a refresh is stopped.
        recycler.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a LinearLayoutManager is handled; with any other manager the refresh
                // enabled state is left unchanged.
                val lm = recycler.layoutManager
                if (lm is LinearLayoutManager) {
                    // Position 0, or -1 when no item is fully visible, counts as being at the top
                    // and keeps refresh enabled.
                    if (lm.findFirstCompletelyVisibleItemPosition() > 0) {
                        b.refresh.isEnabled = false
                    } else {
                        b.refresh.isEnabled = true
                        if (recycler.scrollState == RecyclerView.SCROLL_STATE_DRAGGING && b.refresh.isRefreshing) {
                            recycler.stopScroll()
                        }
                    }
                }
            }
        })
    }

    // Recomputes the whole cell list whenever either the fetched items or the filter emits.
    // Example: items [Group A, Personal B, Group C] with filter Group give [A, C], which go
    // through assignRankings and then become the cells.
    override fun sourceObservable(): Observable<List<PeepListItem>> {
        return Observables.combineLatest(classifyList.changes, classifyType.changes) { list, classify ->
            Pair(list, classify)
        }.map {
            val (items, classify) = it
            // The emitted filter wrapper holds null when no filter is set, and then every item is
            // kept.
            val filtered = if (classify.value != null) {
                items.filter { it.classifyType == classify.value }
            } else {
                items
            }
            server.assignRankings(filtered)
        }.map {
            val list = ArrayList<PeepListItem>()
            // Only HighestVote gets the classify selector cell; MonthlyAward is also filtered to
            // Group but shows no selector.
            if (tab == AwardTab.HighestVote) {
                list.add(AwardClassifyItem(this, classifyType, tab!!, server))
            }
            // The description cell is always added, so an empty ranking still shows one cell, or
            // two on HighestVote.
            list.add(AwardDescriptionItem(this, tab!!, server))
            if (it.size > 0) {
                for (u in it) {
                    list.add(AwardRankingItem(this, u, tab!!))
                }
            }
            list
        }
    }

    // Styles for the three item types that sourceObservable produces.
    override fun cellStyles(): List<RxRecyclerCellStyle> {
        return listOf(
            AwardClassifyItem.cellStyle(),
            AwardDescriptionItem.cellStyle(),
            AwardRankingItem.cellStyle()
        )
    }

    override fun adapter(): CellAdapter {
        return CellAdapter.create(recycler, disposeBag)
    }

    // Opens the image popup in its Award mode; onDescriptionTapped below uses the Anniversary mode
    // instead.
    override fun onRefresh2() {
        val args = Bundle()
        args.putInt(ImagePopupActivity.popupTypeKey, ImagePopupActivity.PopupType.Award.value)
        peepActivity.openActivity(PeepBaseActivity.ActivityTarget.ImagePopup, false, args, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDescriptionTapped() {
        val args = Bundle()
        args.putInt(ImagePopupActivity.popupTypeKey, ImagePopupActivity.PopupType.Anniversary.value)
        peepActivity.openActivity(PeepBaseActivity.ActivityTarget.ImagePopup, false, args, false)
    }

    // Setting the filter makes sourceObservable rebuild the cells from the already fetched items,
    // without a new request.
    override fun onClassifyTapped(classifyType: ClassifyType) {
        this.classifyType.set(classifyType)
    }

    // The server parameter shadows the presenter field, so the fetch runs on the data source that
    // was passed in.
    override fun onServerTapped(server: RankingTabPresenter.TabDataSource) {
        val b = awardBinding ?: return
        // The spinner is turned on after a delay and only if it is not already showing; success
        // and failure both turn it off.
        runDelayed {
            if (!b.refresh.isRefreshing) {
                b.refresh.isRefreshing = true
            }
        }
        val tab = this.tab ?: return
        // Results are observed on the main thread because the handlers touch views and the
        // observable value.
        server.fetchTabData(tab)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Shows any closing-of-votes notice before the new items replace the list.
                it.refresh()
                if (b.refresh.isRefreshing) {
                    b.refresh.isRefreshing = false
                }
                this.classifyList.set(it.getItems())
            }, {
                if (b.refresh.isRefreshing) {
                    b.refresh.isRefreshing = false
                }
            })
            .disposeWith(disposeBag)
    }

    override fun onRefresh() {
        // Uses the same empty event as the first load when the tab becomes current.
        server.onEvent(RankingTabPresenter.TabEvent.TabEventEmpty)
    }

    // Wraps the callback-style request in an Observable that emits one TabData and completes, or
    // emits an error. HighestVote uses its own request and response type, and every other tab
    // sends a GetAwardRequest carrying the tab.
    class AwardRankingServer(val peeper: Peeper) : RankingTabPresenter.TabDataSource {
        override fun fetchTabData(tabType: AwardTab): Observable<RankingTabPresenter.TabData> {
            return Observable.create {subscriber ->
                if (tabType == AwardTab.HighestVote) {
                    peeper.request(GetAwardHighestVoteRequest())
                            .subscribe(
                                ResponseHandler<PeepResponse>(true)
                                    .setSuccessHandler { response ->
                                        val r = response.result?.data as? AwardRankingHighestVoteResponse
                                        if (r != null) {
                                            subscriber.onNext(HighestVoteResult(r, peeper))
                                            subscriber.onComplete()
                                        } else {
                                            subscriber.onError(Error("Response parsing failed. (51238"))
                                        }
                                    }
                                    .setErrorHandler { peepError -> subscriber.onError(Error(peepError.errorDescription)) }
                            )
                } else {
                    peeper.request(GetAwardRequest(tabType))
                        .subscribe(
                            ResponseHandler<PeepResponse>(true)
                                .setSuccessHandler { response ->
                                    val r = response.result?.data as? AwardRankingResponse
                                    if (r != null) {
                                        subscriber.onNext(RankingResult(r, peeper))
                                        subscriber.onComplete()
                                    } else {
                                        subscriber.onError(Error("Response parsing failed. (51238"))
                                    }
                                }
                                .setErrorHandler { peepError -> subscriber.onError(Error(peepError.errorDescription)) }
                        )
                }
            }
        }
    }

    // Turns the HighestVote response into group items followed by personal items, each group
    // sorted on its own.
    class HighestVoteResult(
        private val result: AwardRankingHighestVoteResponse,
        private val peeper: Peeper
    ) : RankingTabPresenter.TabData {
        override fun refresh() {
            val notice = result.closingOfVotesString
            // The toast appears only when the notice is non-null and non-empty.
            if (notice?.isNotEmpty() == true) {
                ToastHelper.showToast(notice)
            }
        }

        override fun getItems(): List<RankingTabPresenter.TabItem> {
            val group = result.group
            val groupRankInfo = group?.rankInfo
            val groupItems: List<RankingTabPresenter.TabItem> = if (group != null && groupRankInfo != null) {
                val groupList = group.list
                if (groupList != null) {
                    // Listed ids with no rankInfo entry are dropped, and the rest are ordered by
                    // score from highest to lowest, with null scores last.
                    val sorted = groupList.mapNotNull { groupRankInfo[it] }
                        .sortedByDescending { it.score }
                    sorted.map {
                        // Every item is created with rank 1 and carries the top score as
                        // firstRankFeedCount. Example: scores 30 and 20 give feedCount 30 and 20,
                        // both with firstRankFeedCount 30.
                        RankingTabPresenter.AwardUser(
                            uid = UserId(it.uid ?: ""),
                            rank = 1,
                            feedCount = Feeds(it.score ?: 0),
                            accFirstCount = 0,
                            date = peeper.context.getString(R.string.Award_1st_Date_aOS, it.month, it.day),
                            firstRankFeedCount = Feeds(sorted.firstOrNull()?.score ?: 0),
                            classifyType = ClassifyType.Group
                        )
                    }
                } else {
                    ArrayList()
                }
            } else {
                ArrayList()
            }

            val personal = result.personal
            val pRankInfo = personal?.rankInfo
            val pItems: List<RankingTabPresenter.TabItem> = if (personal != null && pRankInfo != null) {
                val personalList = personal.list
                if (personalList != null) {
                    val sorted = personalList.mapNotNull { pRankInfo[it] }
                        .sortedByDescending { it.score }
                    sorted.map {
                        RankingTabPresenter.AwardUser(
                            uid = UserId(it.uid ?: ""),
                            rank = 1,
                            feedCount = Feeds(it.score ?: 0),
                            accFirstCount = 0,
                            date = peeper.context.getString(R.string.Award_1st_Date_aOS, it.month, it.day),
                            firstRankFeedCount = Feeds(sorted.firstOrNull()?.score ?: 0),
                            classifyType = ClassifyType.Personal
                        )
                    }
                } else {
                    ArrayList()
                }
            } else {
                ArrayList()
            }

            // Group items come before personal ones, so the combined list is sorted within each
            // part, not as a whole.
            return groupItems + pItems
        }
    }

    // Turns the ranking response for the other tabs into one list of Total items, without a date.
    class RankingResult(
        private val result: AwardRankingResponse,
        private val peeper: Peeper
    ) : RankingTabPresenter.TabData {
        override fun refresh() {
            val notice = result.closingOfVotesString
            if (notice?.isNotEmpty() == true) {
                ToastHelper.showToast(notice)
            }
        }

        override fun getItems(): List<RankingTabPresenter.TabItem> {
            val rankInfo = result.rankInfo
            return if (rankInfo != null) {
                val list = result.list
                if (list != null) {
                    // Same lookup and ordering as the HighestVote lists, but it sorts by feed and
                    // copies accCount, with 0 when that is null.
                    val items = list.mapNotNull { rankInfo[it] }
                        .sortedByDescending { it.feed }
                    items.map {objRankInfo ->
                        RankingTabPresenter.AwardUser(
                            uid = UserId(objRankInfo.uid ?: ""),
                            rank = 1,
                            feedCount = Feeds(objRankInfo.feed ?: 0),
                            accFirstCount = objRankInfo.accCount ?: 0,
                            date = "",
                            firstRankFeedCount = Feeds(items.firstOrNull()?.feed ?: 0),
                            classifyType = ClassifyType.Total
                        )
                    }
                } else {
                    ArrayList()
                }
            } else {
                ArrayList()
            }
        }
    }
}
