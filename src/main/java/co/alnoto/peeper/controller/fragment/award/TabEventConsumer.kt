/*
 * Dispatches each award display event to the listener. Classify taps pass the classify type, and
 * description taps pick an action by tab type. Empty events report the data source given at
 * construction. AwardDisplay values of any other type match no branch and cause no call.
 */
package co.alnoto.peeper.controller.fragment.award

import io.reactivex.functions.Consumer

class TabEventConsumer(private val listener: RankingTabPresenter.TabListener,
                       private val server: RankingTabPresenter.TabDataSource) : Consumer<AwardDisplay> {
    override fun accept(event: AwardDisplay) {
        when (event) {
            is RankingTabPresenter.TabEvent.TappedClassify -> {
                listener.onClassifyTapped(event.type)
            }
            is RankingTabPresenter.TabEvent.TappedDescription -> {
                // Both today tabs trigger onRefresh2, HighestVote opens the description, and every
                // other tab does nothing.
                when (event.tabType) {
                    AwardTab.TodayGroup,
                    AwardTab.TodayPersonal ->
                        listener.onRefresh2()
                    AwardTab.HighestVote ->
                        listener.onDescriptionTapped()
                    else -> {
                    }
                }
            }
            is RankingTabPresenter.TabEvent.TabEventEmpty -> {
                listener.onServerTapped(server)
            }
        }
    }
}
