/*
 * Base for memories calendar cells that makes every cell a square one column wide. The companion
 * reads the margin and display width once, when it is first accessed, and derives the column width
 * from them. Bind then writes that width into the cell root's layout params. The view type a
 * subclass passes is also reported as the position, and the state is a fixed span of 1.
 */
package co.alnoto.peeper.controller.calendar

import android.content.res.Resources
import android.view.ViewGroup
import co.alnoto.peeper.App
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem

/**
 * メモリーズカレンダーの共通セル
 */
abstract class RxMemoriesCalendarBaseCell(private val viewType: Int) :
        PeepListItem(viewType, DefaultId("")) {

  companion object {
    val app = App.instance
    val marginPx = app.resources.getDimensionPixelSize(R.dimen.Memories_Calendar_Default_Margin)
    val cellSizePx = app.resources.getDimensionPixelOffset(R.dimen.Memories_Calender_Cell_Default_Size)
    private var screenWidthPx: Int = cellSizePx
    val displayWidthPx = Resources.getSystem().displayMetrics.widthPixels

    // cell count in columns
    var columnCount = 7
      private set
    /**
     * Integer division drops the remainder: a 1080 px display with a 16 px margin gives (1080 -
     * 32) / 7 = 149 px.
     */
    val columnWidthPx: Int
      get() = (displayWidthPx - marginPx * 2) / columnCount
  }

  private val spanCount = 1
  override val position: Int get() = viewType
  override val state: Int get() = spanCount

  override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
    // 画面の大きさ幅から計算した高さを共通に用いる
    val params = item.binding.root.layoutParams
    // Only the height is compared, and the width is written together with it. The type check also
    // skips a null params object.
    if (params is ViewGroup.LayoutParams && params.height != columnWidthPx) {
      params.height = columnWidthPx
      params.width = columnWidthPx
    }
  }
}
