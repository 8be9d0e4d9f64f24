/*
 * Routes award tab UI events to a TabListener and ranks tab items by feed count. onEvent pushes
 * each event into a PublishSubject that bind creates, and TabEventConsumer turns it into listener
 * calls. Events sent before bind are dropped. assignRankings does not touch the event path.
 */
package co.alnoto.peeper.controller.fragment.award

import co.alnoto.peeper.manager.Feeds
import co.alnoto.peeper.model.UserId
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RankingTabPresenter : AwardEventSink {

    interface TabListener {
        fun onClassifyTapped(classifyType: ClassifyType)
        fun onDescriptionTapped()
        fun onRefresh2()
        fun onServerTapped(server: RankingTabPresenter.TabDataSource)
    }

    interface TabDataSource {
        fun fetchTabData(tab: AwardTab): Observable<TabData>
    }

    interface TabItem {

        val uid: UserId
        var rank: Int
        val feedCount: Feeds
        val accFirstCount: Int
        val date: String
        val firstRankFeedCount: Feeds
        val classifyType: ClassifyType
    }

    data class AwardUser(
            override var uid: UserId,
            override var rank: Int,
            override var feedCount: Feeds,
            override var accFirstCount: Int,
            override var date: String,
            override var firstRankFeedCount: Feeds,
            override var classifyType: ClassifyType
    ) : TabItem

    /**
     * Null until bind; each bind replaces it with a fresh subject subscribed to the given
     * listener.
     */
    private var subject: PublishSubject<AwardDisplay>? = null

    override fun onEvent(uiEvent: AwardDisplay) {
        subject?.onNext(uiEvent)
    }

    fun bind(server: TabDataSource, tabType: AwardTab, listener: TabListener) {
        subject = PublishSubject.create()
        subject!!.subscribe(TabEventConsumer(listener, server))
    }

    interface TabData {

        fun refresh()
        fun getItems(): List<TabItem>
    }

    /**
     * Expects data sorted by feed count from highest to lowest and writes rank into each item in
     * place. Example: counts 10, 8, 8, 5 give ranks 1, 2, 2, 4, since the second 8 lowers
     * sameRankCount to -1 at count 3 and the 5 resets it to 0 at count 4.
     */
    fun assignRankings(data: List<TabItem>): List<TabItem> {
        val result = mutableListOf<TabItem>()

        // Equal feed counts share a rank; the next lower count skips the shared places
        var count = 0
        // Starts at the largest Int so the first item normally opens a new rank at 1.
        var prevImpressionValue = Int.MAX_VALUE
        var sameRankCount = 0
        for (awardUser in data) {
            count++
            val nextImpressionValue = awardUser.feedCount.amount
            // A count higher than the previous one matches neither branch, so it keeps the current
            // offset and previous value.
            if (nextImpressionValue < prevImpressionValue) {
                sameRankCount = 0
                prevImpressionValue = nextImpressionValue
            } else if (nextImpressionValue == prevImpressionValue) {
                sameRankCount--
            }
            awardUser.rank = count + sameRankCount
            result.add(awardUser)
        }
        return result
    }

    sealed class TabEvent : AwardDisplay {

        object TabEventEmpty : TabEvent()
        data class TappedDescription(val tabType: AwardTab) : TabEvent()
        data class TappedClassify(val type: ClassifyType, val tabType: AwardTab) : TabEvent()
    }
}
