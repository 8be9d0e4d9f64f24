/*
 * Shows a sub-description string in a guide popup row and makes the whole view bold when its text
 * contains a key string. It then passes each entry of an optional typed array resource to
 * boldStringRes.
 */
package co.alnoto.peeper.controller.guidepopup

import android.annotation.SuppressLint
import android.graphics.Typeface
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.boldStringRes
import co.alnoto.peeper.databinding.ItemGuidePopupSubDescriptionBinding
import co.alnoto.peeper.model.DefaultId

class GuidePopupSubDescriptionItem(
    private val textId: Int,
    private val drawableArrayId: Int?
) : PeepListItem(GuidePopupSubDescriptionItem.getLayoutId(), DefaultId("")) {
    @SuppressLint("Recycle")
    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        val binding = item.binding as ItemGuidePopupSubDescriptionBinding
        binding.subDescription.setText(textId)

        // This check runs after setText because it reads the view's current text. If the key
        // appears anywhere in that text, the whole view becomes bold, not just the key.
        val boldKey = binding.subDescription.resources.getText(R.string.Guide_Popup_Sub_Description_Bold_Key)
        val isContainKey = binding.subDescription.text.contains(boldKey)
        if (isContainKey) {
            binding.subDescription.setTypeface(null, Typeface.BOLD)
        }

        // A null drawableArrayId skips this step. Otherwise each entry's resource id, or 0 where
        // the entry has none, goes to boldStringRes in array order.
        drawableArrayId?.let {
            val drawables = binding.subDescription.context.resources.obtainTypedArray(it)
            (0 until drawables.length()).map { index ->
                binding.subDescription.boldStringRes(drawables.getResourceId(index, 0))
            }
            // Recycled only after all reads, since a TypedArray cannot be read after recycle.
            drawables.recycle()
        }
    }

    companion object {
        private var layoutId = R.layout.item_guide_popup_sub_description

        fun getLayoutId(): Int {
            return layoutId
        }

        fun createItem(): RxRecyclerCellStyle {
            return RxRecyclerCellStyle(getLayoutId())
        }
    }
}
