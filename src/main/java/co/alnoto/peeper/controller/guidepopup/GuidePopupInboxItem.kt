package co.alnoto.peeper.controller.guidepopup

import co.alnoto.peeper.R
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.model.DefaultId

/**
 * Static inbox cell. bind is not overridden, so the layout's own content shows unchanged.
 */
class GuidePopupInboxItem : PeepListItem(GuidePopupInboxItem.getLayoutId(), DefaultId("")) {

    companion object {
        private var layoutId = R.layout.item_guide_popup_inbox

        fun getLayoutId(): Int {
            return layoutId
        }

        fun createItem(): RxRecyclerCellStyle {
            return RxRecyclerCellStyle(getLayoutId())
        }
    }
}
