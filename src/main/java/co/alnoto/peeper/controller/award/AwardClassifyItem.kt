/*
 * Builds the list row of classify buttons for an award tab and wires it both ways. bind shows the
 * today layout for TodayGroup and TodayPersonal and the ranking layout for HighestVote and
 * MonthlyAward. It mirrors classifyType onto the buttons' selected state through
 * TabSelectionConsumer and turns taps into events for logic. Each Unselected filter reads the
 * selected state that TabSelectionConsumer sets, so a tap on the button already selected sends
 * nothing. A tap only sends an event; a button becomes selected when classifyType next emits. Both
 * subscriptions go into disposeBag, tying them to the bound cell.
 */
package co.alnoto.peeper.controller.award

import android.view.View
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.fragment.award.AwardDisplay
import co.alnoto.peeper.controller.fragment.award.AwardEventSink
import co.alnoto.peeper.controller.fragment.award.AwardTab
import co.alnoto.peeper.controller.fragment.award.ClassifyType
import co.alnoto.peeper.controller.fragment.award.AwardPresenter
import co.alnoto.peeper.controller.fragment.award.RankingTabPresenter
import co.alnoto.peeper.databinding.ItemAwardClassifyBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.ui2.ObservableUtils
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.text.ParseException

class AwardClassifyItem (
        private val fragment: PeepFragment,
        private val classifyType: ObservableValue<ClassifyType>,
        private val tabType: AwardTab,
        private val logic: AwardEventSink
) : PeepListItem (
        position = AwardClassifyItem.layoutId,
        peepId = DefaultId("")
) {
    /**
     * layoutId serves as both the row's position value and the cell style's layout; being a var, a
     * change reaches only items built and styles made afterwards.
     */
    companion object {
        var layoutId : Int = R.layout.item_award_classify

        fun cellStyle() : RxRecyclerCellStyle = RxRecyclerCellStyle(layoutId)
    }

    @Throws(ParseException::class)
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        // A binding of another type makes bind skip everything after super.bind.
        val binding = item.binding as? ItemAwardClassifyBinding

        binding?.run {
            when (tabType) {
                AwardTab.TodayGroup, AwardTab.TodayPersonal -> {
                    todayClassifyLayout.visibility = View.VISIBLE
                    rankingClassifyLayout.visibility = View.GONE
                }
                AwardTab.HighestVote, AwardTab.MonthlyAward -> {
                    rankingClassifyLayout.visibility = View.VISIBLE
                    todayClassifyLayout.visibility = View.GONE
                }
            }

            // distinctUntilChanged drops repeats of the same type, so the buttons are only
            // rewritten on a real change of classifyType.
            ObservableUtils.toObservable(classifyType.changes).distinctUntilChanged()
                    .subscribe(TabSelectionConsumer(this))
                    .addTo(disposeBag)

            // Example: with classifyType at Man, ManUnselectedFilter rejects taps on Man, while a
            // tap on Woman passes and, on the HighestVote tab, sends TappedClassify(Woman,
            // HighestVote) to logic.
            Observable.mergeArray(
                    RxView.clicks(classifyTotal).filter(TotalUnselectedFilter(this))
                            .map { tappedClassify(ClassifyType.Total) },
                    RxView.clicks(classifyMan).filter(ManUnselectedFilter(this))
                            .map { tappedClassify(ClassifyType.Man) },
                    RxView.clicks(classifyWoman).filter(WomanUnselectedFilter(this))
                            .map { tappedClassify(ClassifyType.Woman) },
                    RxView.clicks(classifyGroup).filter(GroupUnselectedFilter(this))
                            .map { tappedClassify(ClassifyType.Group) },
                    RxView.clicks(classifyPersonal).filter(PersonalUnselectedFilter(this))
                            .map { tappedClassify(ClassifyType.Personal) }
            ).subscribe { logic.onEvent(it) }
                    .addTo(disposeBag)
        }
    }

    /**
     * MonthlyAward needs the presenter's own event type, while the other tabs share
     * TabEvent.TappedClassify. This when is an expression, so any new AwardTab value must get a branch
     * here.
     */
    private fun tappedClassify(type: ClassifyType) : AwardDisplay = when (tabType) {
        AwardTab.TodayGroup, AwardTab.TodayPersonal, AwardTab.HighestVote
            -> RankingTabPresenter.TabEvent.TappedClassify(type, tabType)
        AwardTab.MonthlyAward
            -> AwardPresenter.AwardEvent.TappedClassifyEvent(type, tabType)
    }

    /**
     * Clearing all five flags before setting one leaves at most one button selected; a type
     * outside the five listed leaves none selected.
     */
    class TabSelectionConsumer(private val binding: ItemAwardClassifyBinding) : Consumer<ClassifyType> {
        override fun accept(it: ClassifyType) {
            binding.run {
                classifyTotal.isSelected     = false
                classifyMan.isSelected       = false
                classifyWoman.isSelected     = false
                classifyGroup.isSelected     = false
                classifyPersonal.isSelected  = false
                when (it) {
                    ClassifyType.Total -> classifyTotal.isSelected = true
                    ClassifyType.Man -> classifyMan.isSelected = true
                    ClassifyType.Woman -> classifyWoman.isSelected = true
                    ClassifyType.Group -> classifyGroup.isSelected = true
                    ClassifyType.Personal -> classifyPersonal.isSelected = true
                    else -> {}
                }
            }
        }
    }

    /**
     * Click emissions carry nothing the filter needs, so each filter takes Any and checks its
     * button's selected state at tap time.
     */
    class TotalUnselectedFilter(private val binding: ItemAwardClassifyBinding) : Predicate<Any> {
        override fun test(it: Any) = !binding.classifyTotal.isSelected
    }
    class ManUnselectedFilter(private val binding: ItemAwardClassifyBinding) : Predicate<Any> {
        override fun test(it: Any) = !binding.classifyMan.isSelected
    }
    class WomanUnselectedFilter(private val binding: ItemAwardClassifyBinding) : Predicate<Any> {
        override fun test(it: Any) = !binding.classifyWoman.isSelected
    }
    class GroupUnselectedFilter(private val binding: ItemAwardClassifyBinding) : Predicate<Any> {
        override fun test(it: Any) = !binding.classifyGroup.isSelected
    }
    class PersonalUnselectedFilter(private val binding: ItemAwardClassifyBinding) : Predicate<Any> {
        override fun test(it: Any) = !binding.classifyPersonal.isSelected
    }
}
