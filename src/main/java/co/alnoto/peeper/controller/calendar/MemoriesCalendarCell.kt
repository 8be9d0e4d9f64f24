/*
 * A list cell that hosts the memories pager fragment. On bind it resets the cell item. It then
 * commits a new pager, built from the UI model's last and start dates, only while the shared
 * fragment manager has nothing in the container. Once a pager is there, later binds leave it
 * untouched, even when the model's dates differ.
 */
package co.alnoto.peeper.controller.calendar

import android.support.v4.app.FragmentManager
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.controller.fragment.memories.MemoriesPagerFragment
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle

/** メモリーズカレンダーを内包するセル */
data class MemoriesCalendarCell(
        private val uiModel: MemoriesCalendarCell.UIModel,
        private val fragmentManager: FragmentManager) : PeepListItem(layoutRes, DefaultId("")) {

  companion object {
    val layoutRes = R.layout.item_memories_calendar_cell

    fun createUIModel(): RxRecyclerCellStyle = RxRecyclerCellStyle(
            layoutRes
    )
  }

  override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
    super.bind(item, disposeBag)

    item.reset()

    // FragmentManagerでコンテナ内に一つだけ入れる戦略
    // A commit runs later: a second bind before it (a second layout pass) commits again, and replace keeps one pager
    if (fragmentManager.findFragmentById(R.id.container) == null) {
      val fragment = MemoriesPagerFragment.newInstance(uiModel.lastDate, uiModel.startDate)
      fragmentManager.beginTransaction()
              .replace(R.id.container, fragment)
              .commit()
    }
  }

  /**
   * Both dates default to the clock at construction, so a default model starts and ends at about
   * the same moment. startDate can be reassigned, but the new value reaches the pager only if a
   * later bind creates one.
   */
  data class UIModel(
          val lastDate: Long = System.currentTimeMillis(),
          var startDate: Long = System.currentTimeMillis())
}
