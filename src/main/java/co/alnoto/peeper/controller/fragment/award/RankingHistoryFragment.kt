/*
 * Shows one user's ranking history for the current month as a recycler list, with a total score
 * line and a back button. Data flows from RankingRepositoryImpl, which wraps a server request in
 * an Observable of RankingData, through RankingListConsumer on the main thread, into rankingData,
 * which sourceObservable maps to list cells. The user id comes from the arguments set by create,
 * and nothing loads when it is absent. Errors end the fetch silently through IgnoreErrorConsumer,
 * leaving the list as it was.
 */
package co.alnoto.peeper.controller.fragment.award

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.formatMonthYear
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.controller.award.AwardEmptyItem
import co.alnoto.peeper.controller.award.RankingHistoryItem
import co.alnoto.peeper.databinding.FragmentRankingHistoryBinding
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.server.AwardRankingHistoryResponse
import co.alnoto.peeper.model.server.GetAwardRankingHistory
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.ResponseHandler
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_ranking_history.recycler
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RankingHistoryFragment : BaseListFragment(enableStatusBarStyle = true) {

    /**
     * Read again on each access from the fragment arguments; null when the fragment was built
     * without create or the key is missing.
     */
    private val userId: UserId? get() = arguments?.getString(userIdKey)?.let { UserId(it) }
    /**
     * Set in onCreateView; while it is null, onViewCreated sets up nothing.
     */
    private var historyBinding: FragmentRankingHistoryBinding? = null

    private fun createRepository(): RankingRepository {
        return RankingRepositoryImpl(peeper)
    }

    interface RankingRepository {
        fun fetchRanking(userId: UserId, queryDate: String): Observable<RankingData>
    }

    interface RankingData {

        fun getItems(): List<RankingItem>
    }

    interface RankingItem {
        fun getUserId(): UserId
        fun getDate(): String
        fun getScore(): Int
        fun getRank(): Int
        fun isBest(): Boolean
    }

    override fun cellStyles(): List<RxRecyclerCellStyle> {
        return listOf(RankingHistoryItem.createItem(), AwardEmptyItem.createItem())
    }

    /**
     * Starts empty, so the list first shows the placeholder cell until RankingListConsumer sets
     * the fetched items.
     */
    internal val rankingData = ObservableValue2<List<RankingItem>>(arrayListOf())

    /**
     * Rebuilds the whole cell list on each change of rankingData, keeping the item order: one
     * RankingHistoryItem per entry.
     */
    override fun sourceObservable(): Observable<List<PeepListItem>> {
        return rankingData.asObservable().map {
            val list = ArrayList<PeepListItem>()
            // An empty history shows a single placeholder cell
            if (it.size == 0) {
                list.add(AwardEmptyItem(this))
            } else {
                list.addAll(it.map { RankingHistoryItem(this, it) })
            }
            list
        }
    }

    override fun adapter(): CellAdapter {
        return CellAdapter.create(recycler, disposeBag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false because the fragment returns the root and lets the
        // framework attach it.
        historyBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_ranking_history,
                container, false)
        return historyBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        historyBinding?.run {
            // Without a user id no header, fetch or back-button handler is set up.
            userId?.let { userId ->
                // Map user to the view model
                user = peep.getUserOrNull(userId.id)

                monthYearText.text = formatMonthYear(Calendar.getInstance().timeInMillis)

                // The query is the current month as a four-digit year and two-digit month in the
                // default locale; results are observed on the main thread because the consumer
                // writes to views.
                createRepository().fetchRanking(userId, SimpleDateFormat("yyyyMM", Locale
                        .getDefault()).format(Date()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RankingListConsumer(this, this@RankingHistoryFragment),
                                IgnoreErrorConsumer).addTo(disposeBag)

                // Both subscriptions are added to disposeBag, which holds their lifetime.
                backButton.clicks().subscribe(BackClickConsumer(this, this@RankingHistoryFragment))
                        .addTo(disposeBag)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val userIdKey = "userId"

        /**
         * Stores only the id string under userIdKey; userId rebuilds the UserId from it.
         */
        fun create(uid: UserId) = RankingHistoryFragment().apply {
            arguments = Bundle().apply { putString(userIdKey, uid.id) }
        }
    }

    /**
     * Builds a fresh entry list from the server response on each getItems call.
     */
    class RankingDataImpl constructor(
            private val res: AwardRankingHistoryResponse,
            private val peeper: Peeper
    ) : RankingData {

        override fun getItems(): List<RankingItem> {
            // A null result list gives an empty list; null fields default to an empty uid, zero
            // score and rank, and false for best.
            return res.resultList?.let {
                it.map {
                    // Zero-padded, so month 3 and day 5 become 03 and 05 after the four-digit
                    // year, giving eight characters.
                    val queryDate = String.format("%04d%02d%02d", it.year, it.month, it.day)
                    RankingEntry(uid = UserId(it.uid ?: ""), date = queryDate,
                            score = it.score ?: 0, rank = it.rank ?: 0, best = it.isBest ?: false)
                }
            } ?: arrayListOf()
        }
    }

    class RankingEntry constructor(
            private val uid: UserId, private val date: String, private val score: Int,
            private val rank: Int, private val best: Boolean
    ) : RankingItem {

        override fun getUserId(): UserId = uid

        override fun getDate(): String = date

        override fun getScore(): Int = score

        override fun getRank(): Int = rank

        override fun isBest(): Boolean = best
    }

    class RankingRepositoryImpl constructor(val peeper: Peeper) : RankingRepository {
        override fun fetchRanking(userId: UserId, queryDate: String): Observable<RankingData> {
            // Each subscription sends its own GetAwardRankingHistory request; success emits one
            // RankingData and then completes.
            return Observable.create<RankingData> { onSubscribe ->

                val responseHandler = ResponseHandler<PeepResponse>(true)
                        .setSuccessHandler {
                            (it.result?.data as? AwardRankingHistoryResponse)?.let {
                                onSubscribe.apply {
                                    onNext(RankingDataImpl(it, peeper))
                                    onComplete()
                                }
                            } ?: onSubscribe.onError(Error("Response parsing failed. (51238"))
                        }.setErrorHandler(RankingErrorHandler(onSubscribe)::onPeepError)
                peeper.request(GetAwardRankingHistory(userId, queryDate))
                        .subscribe(responseHandler)
            }
        }
    }
}
