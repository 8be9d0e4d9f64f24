/*
 * Fragment that lists the monthly award cards, fed from the server, as a pull-to-refresh recycler.
 * Loading starts in two ways: once, the first time the shared tab value turns to MonthlyAward, and
 * again on each pull-to-refresh; both send AwardOpenEvent to the presenter. The presenter is bound
 * to a ServerEventSource and this fragment. The AwardActionListener callback onServer subscribes
 * to that source and stores the parsed cards in `cards`. sourceObservable joins `cards` with the
 * selected ClassifyType, so switching the classify tab only refilters the stored cards and sends
 * no new request.
 */
package co.alnoto.peeper.controller.fragment.award

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.controller.award.AwardClassifyItem
import co.alnoto.peeper.controller.award.AwardVotedItem
import co.alnoto.peeper.controller.award.AwardVotingItem
import co.alnoto.peeper.controller.fragment.award.AwardPresenter.AwardCardItem
import co.alnoto.peeper.controller.fragment.award.AwardPresenter.AwardCardList
import co.alnoto.peeper.controller.fragment.award.AwardPresenter.AwardCardModel
import co.alnoto.peeper.controller.fragment.award.AwardPresenter.AwardEvent
import co.alnoto.peeper.controller.fragment.award.AwardPresenter.EventSource
import co.alnoto.peeper.controller.fragment.award.AwardPresenter.VoteState
import co.alnoto.peeper.controller.new2.NewPhotoViewerActivity
import co.alnoto.peeper.controller.new2.PhotoType
import co.alnoto.peeper.databinding.FragmentAwardRankingBinding
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.AwardMonthlyResponse
import co.alnoto.peeper.model.server.GetAwardMonthlyRequest
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.ui2.Observables
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.runDelayed
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_award_ranking.*

class MonthlyAwardFactory : BaseListFragment(), SwipeRefreshLayout.OnRefreshListener, AwardPresenter.AwardActionListener {

    companion object {
        /**
         * The tab value must be given before onViewCreated runs. If it stays null, the tab
         * subscription is skipped and only pull-to-refresh loads data.
         */
        fun create(currentTab: ObservableValue2<AwardTab>) = MonthlyAwardFactory().apply {
            this.currentTab = currentTab
        }
    }

    // Setting classifyType re-emits through the combineLatest in sourceObservable, so the visible
    // cards change without a server call.
    override fun onClassifyTapped(classifyType: ClassifyType) {
        this.classifyType.set(classifyType)
    }

    private var currentTab            : ObservableValue2<AwardTab>? = null
    private val presenter: AwardPresenter = AwardPresenter()
    private var awardBinding  : FragmentAwardRankingBinding? = null
    // Starts null; onViewCreated sets Group as the first selection.
    private val classifyType = ObservableValue<ClassifyType>(null)
    // Each successful response replaces the whole list; a failed one leaves the previous cards
    // shown.
    private val cards = ObservableValue2(emptyList<AwardCardModel>())

    // Builds a new source on each call, using the inherited peeper for requests.
    private fun createEventSource() : EventSource = ServerEventSource(peeper)


    override fun sourceObservable(): Observable<List<PeepListItem>> {

        // Re-filters whenever either the cards or the selection changes. For example, cards
        // [Voting/Group, Voted/Personal, Donated/Group] with Group selected leave two cards: the
        // Voting card and the Donated card.
        return Observables.combineLatest(cards.changes, classifyType.changes) { t1,t2 ->
            t1.filter {
                it.classifyType == t2.value
            }
        }.map {
            val list = ArrayList<PeepListItem>()
            // The classify header always comes first, even when no card matches, so the user can
            // still switch type.
            list.add(AwardClassifyItem(this, classifyType, AwardTab.MonthlyAward, presenter))
            if (it.isNotEmpty()) {
                // Continuing the example gives header, AwardVotingItem (isLast false),
                // AwardVotedItem (isLast true). The last flag is counted on the filtered list, not
                // on all cards.
                list.addAll(it.mapIndexed { index, awardCardModel ->
                    when (awardCardModel.cardType) {
                        // Both Voted and Donated cards fall to the else branch and use
                        // AwardVotedItem.
                        VoteState.Voting -> AwardVotingItem(this, awardCardModel, index == it.size -1)
                        else             -> AwardVotedItem (this, presenter, awardCardModel, index == it.size -1)
                    }
                })
            }
            list
        }
    }

    // These are the three row types that sourceObservable can emit.
    override fun cellStyles(): List<RxRecyclerCellStyle> = listOf(
            AwardClassifyItem.cellStyle(),
            AwardVotedItem.createItem(),
            AwardVotingItem.createItem()
    )

    override fun adapter(): CellAdapter {
        return CellAdapter.create(recycler, disposeBag)
    }

    // The binding is kept so that onViewCreated and onServer can reach the refresh layout. Passing
    // false means the container does not attach the view here.
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        awardBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_award_ranking, container, false)
        return awardBinding?.root
    }

    // Order matters: the default type is set and the listener registered before the presenter is
    // bound and the first open event can be sent.
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        awardBinding?.let {

            this.classifyType.set(ClassifyType.Group)
            it.refresh.setOnRefreshListener(this)
            presenter.bind(createEventSource(), this)

            // take(1) makes only the first switch to MonthlyAward trigger a load. Later returns to
            // this tab reuse the stored cards until the user pulls to refresh.
            currentTab?.changes?.filter {
                return@filter it == AwardTab.MonthlyAward
            }?.take(1)?.subscribe {
                println("\uf8ff\uf8ff\uf8ff server request : MontlyAward")
                presenter.onEvent(AwardEvent.AwardOpenEvent)
            }?.addTo(disposeBag)

            // Pull-to-refresh is only enabled while the list is at its top.
            recycler.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Runs on each scroll-state change and rechecks the first fully visible row each
                // time.
                override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    val layoutManager = recycler.layoutManager
                    if ( layoutManager is LinearLayoutManager) {
                        // Row 0 is the classify header, so refresh is allowed only while the
                        // header is fully visible. NO_POSITION (-1), returned when no row is fully
                        // visible, also takes the enabled branch.
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                            it.refresh.isEnabled = false
                        } else {
                            it.refresh.isEnabled = true
                            // If the user drags while a refresh is running, the scroll is stopped
                            // so the list stays put under the spinner.
                            if (recycler.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                if (it.refresh.isRefreshing) {
                                    recycler.stopScroll()
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    override fun onServer(server: EventSource) {
        // Does nothing once the binding is null. Each call adds another subscription to
        // disposeBag, so one request runs per onServer call.
        awardBinding?.let { binding ->
            runDelayed {
                if ( binding.refresh.isRefreshing == false) {
                    binding.refresh.isRefreshing = true
                }
            }

            // Results are moved to the main thread because they touch views and `cards`, which
            // drives the list.
            server.events.observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    // Success and error both hide the spinner. An error is otherwise dropped and
                    // the old cards stay.
                    if (binding.refresh.isRefreshing) {
                        binding.refresh.isRefreshing = false
                    }
                    // getCards maps the response into up to six cards; setting them re-runs the
                    // filter in sourceObservable.
                    cards.set(it.getCards())
                },
                {
                    if (binding.refresh.isRefreshing) {
                        binding.refresh.isRefreshing = false
                    }
                }
            ).addTo(disposeBag)
        }
    }

    override fun onRefresh() {
        // Sends the same event as the first tab open, so a refresh repeats the full load.
        presenter.onEvent(AwardEvent.AwardOpenEvent)
    }

    override fun onUserTapped(userId: UserId) {

        // An id with no known user is ignored. A user with at least one shared image opens the
        // photo viewer at index 0, given a copy of the ids; a null id list counts as zero images
        // and goes to the gallery branch.
        peep.getUserOrNull(userId.id)?.let { user ->
            if (user.sharedImages.idList?.size ?: 0 > 0) {
                startActivity(
                        NewPhotoViewerActivity.newIntent(
                                peepActivity,
                                userId.id,
                                ArrayList(user.sharedImages.idList.orEmpty()),
                                0,
                                null,
                                PhotoType.Normal
                        )
                )
            } else {
                // The four horizontalTransitions entries are passed as the enter, exit, pop-enter
                // and pop-exit animations. addToBackStack lets Back return to this list.
                activity.supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(TransitionAnimations.horizontalTransitions[0], TransitionAnimations.horizontalTransitions[1],
                                TransitionAnimations.horizontalTransitions[2], TransitionAnimations.horizontalTransitions[3])
                        .replace(R.id.container_view, FragmentRouter.createFragment(FragmentRouter.FragmentType.UserGallery, user.userId))
                        .addToBackStack(null)
                        .commit()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Adapts one AwardMonthlyResponse into cards, always in this order: voting group, voting
    // personal, voted group, voted personal, donated group, donated personal. Each card is added
    // only when every text it needs is non-null and non-empty; one missing text drops that card. A
    // null rankingAwardNoticeInfo yields an empty list.
    class CardListResponse(private val res: AwardMonthlyResponse,private val peeper: Peeper) : AwardCardList {

        override fun getCards(): List<AwardCardModel> {

            return mutableListOf<AwardCardModel>().apply {
                res.rankingAwardNoticeInfo?.let {

                    // Voting cards carry three texts plus a button. The fourth and fifth texts and
                    // the uid are passed as empty strings. The `?:""` fallbacks only satisfy the
                    // non-null parameters, since the check above already rules out null.
                    if ( (it.awardVotingGroupText1?.isNotEmpty() == true) && (it.awardVotingGroupText2?.isNotEmpty() == true) && (it.awardVotingGroupText3?.isNotEmpty() == true) && (it.awardVotingGroupButtonText?.isNotEmpty() == true)) {
                        add(AwardCardItem(VoteState.Voting,
                                it.awardVotingGroupText1?:"", it.awardVotingGroupText2?:"", it.awardVotingGroupText3?:"", "", "",
                                it.awardVotingGroupButtonText?:"", ClassifyType.Group, ""))
                    }

                    if ( (it.awardVotingPersonalText1?.isNotEmpty() == true) && (it.awardVotingPersonalText2?.isNotEmpty() == true) && (it.awardVotingPersonalText3?.isNotEmpty() == true) && (it.awardVotingPersonalButtonText?.isNotEmpty() == true)) {
                        add(AwardCardItem(VoteState.Voting,
                                it.awardVotingPersonalText1?:"", it.awardVotingPersonalText2?:"", it.awardVotingPersonalText3?:"", "", "",
                                it.awardVotingPersonalButtonText?:"", ClassifyType.Personal, ""))
                    }

                    // Voted and donated cards need five texts plus a button. Their uid comes from
                    // uidInfo and is an empty string when uidInfo or the field is missing; the
                    // card is still added.
                    if ( (it.awardVotedGroupText1?.isNotEmpty() == true) && (it.awardVotedGroupText2?.isNotEmpty() == true) && (it.awardVotedGroupText3?.isNotEmpty() == true) && (it.awardVotedGroupText4?.isNotEmpty() == true) &&  (it.awardVotedGroupText5?.isNotEmpty() == true) && (it.awardVotedGroupButtonText?.isNotEmpty() == true)) {
                        add(AwardCardItem(VoteState.Voted,
                                it.awardVotedGroupText1?:"", it.awardVotedGroupText2?:"", it.awardVotedGroupText3?:"",it.awardVotedGroupText4?:"",it.awardVotedGroupText5?:"",
                                it.awardVotedGroupButtonText?:"", ClassifyType.Group, res.uidInfo?.awardVotedGroupUid?:""))
                    }

                    if ( (it.awardVotedPersonalText1?.isNotEmpty() == true) && (it.awardVotedPersonalText2?.isNotEmpty() == true) && (it.awardVotedPersonalText3?.isNotEmpty() == true) && (it.awardVotedPersonalText4?.isNotEmpty() == true) &&  (it.awardVotedPersonalText5?.isNotEmpty() == true) && (it.awardVotedPersonalButtonText?.isNotEmpty() == true)) {
                        add(AwardCardItem(VoteState.Voted,
                                it.awardVotedPersonalText1?:"", it.awardVotedPersonalText2?:"", it.awardVotedPersonalText3?:"",it.awardVotedPersonalText4?:"",it.awardVotedPersonalText5?:"",
                                it.awardVotedPersonalButtonText?:"", ClassifyType.Personal, res.uidInfo?.awardVotedPersonalUid?:""))
                    }

                    if ( (it.awardDonatedGroupText1?.isNotEmpty() == true) && (it.awardDonatedGroupText2?.isNotEmpty() == true) && (it.awardDonatedGroupText3?.isNotEmpty() == true) && (it.awardDonatedGroupText4?.isNotEmpty() == true) &&  (it.awardDonatedGroupText5?.isNotEmpty() == true) && (it.awardDonatedGroupButtonText?.isNotEmpty() == true)) {
                        add(AwardCardItem(VoteState.Donated,
                                it.awardDonatedGroupText1?:"", it.awardDonatedGroupText2?:"", it.awardDonatedGroupText3?:"",it.awardDonatedGroupText4?:"",it.awardDonatedGroupText5?:"",
                                it.awardDonatedGroupButtonText?:"", ClassifyType.Group, res.uidInfo?.awardDonatedGroupUid?:""))
                    }

                    if ( (it.awardDonatedPersonalText1?.isNotEmpty() == true) && (it.awardDonatedPersonalText2?.isNotEmpty() == true) && (it.awardDonatedPersonalText3?.isNotEmpty() == true) && (it.awardDonatedPersonalText4?.isNotEmpty() == true) &&  (it.awardDonatedPersonalText5?.isNotEmpty() == true) && (it.awardDonatedPersonalButtonText?.isNotEmpty() == true)) {
                        add(AwardCardItem(VoteState.Donated,
                                it.awardDonatedPersonalText1?:"", it.awardDonatedPersonalText2?:"", it.awardDonatedPersonalText3?:"",it.awardDonatedPersonalText4?:"",it.awardDonatedPersonalText5?:"",
                                it.awardDonatedPersonalButtonText?:"", ClassifyType.Personal, res.uidInfo?.awardDonatedPersonalUid?:""))
                    }

                }
            }
        }

    }

    // Each read of `events` builds a new cold Observable, and each subscription sends its own
    // GetAwardMonthlyRequest. A success emits exactly one CardListResponse and then completes.
    class ServerEventSource(val peeper: Peeper) : EventSource {
        override val events: Observable<AwardCardList>
            get() = Observable.create { emitter ->
                val success = ResponseHandler<PeepResponse>(true)
                        .setSuccessHandler {
                            val r: PeepResponse? = it.result?.data
                            when (r) {
                                is AwardMonthlyResponse -> {
                                    emitter.onNext(CardListResponse(r, peeper))
                                    emitter.onComplete()
                                }
                                else -> {
                                    // Any payload other than AwardMonthlyResponse, including a
                                    // null result, ends the stream with an error; onServer then
                                    // only hides the spinner.
                                    emitter.onError(Error("Response parsing failed. (51238"))
                                }
                            }
                        }
                        .setErrorHandler {
                            // Server-side failures reach subscribers as an Error carrying the
                            // response's errorDescription.
                            emitter.onError(Error(it.errorDescription))
                        }
                // The request starts only when a subscriber arrives, inside create.
                peeper.request(GetAwardMonthlyRequest()).subscribe(success)
            }
    }
}
