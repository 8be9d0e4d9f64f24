/*
 * Declares a divider row that does not override bind, so PeepListItem does all of its binding.
 * createItem returns a cell style built on the same layout id that the item passes to its
 * superclass.
 */
package co.alnoto.peeper.controller.guidepopup

import co.alnoto.peeper.R
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.model.DefaultId

class GuidePopupDividerItem : PeepListItem(GuidePopupDividerItem.getLayoutId(), DefaultId("")) {

    companion object {
        private var layoutId = R.layout.item_guide_popup_divider

        fun getLayoutId(): Int {
            return layoutId
        }

        fun createItem(): RxRecyclerCellStyle {
            return RxRecyclerCellStyle(getLayoutId())
        }
    }
}
