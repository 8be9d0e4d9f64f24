/*
 * Shows one guide popup as a list of cells, with the content chosen by a GuideType stored in the
 * fragment arguments. newInstance writes the type under contentTypeKey. createCellItems reads it
 * back, turns its resource arrays into title, description, divider, sub-description and footer
 * cells, and always ends with a button cell. sourceObservable emits that list, cellStyles covers
 * the cell kinds it can contain, and adapter binds the cells to a RecyclerView looked up in the
 * layout that onCreateView inflates.
 */
package co.alnoto.peeper.controller.fragment.fan

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.controller.guidepopup.GuidePopupButtonItem
import co.alnoto.peeper.controller.guidepopup.GuidePopupDescriptionItem
import co.alnoto.peeper.controller.guidepopup.GuidePopupDividerItem
import co.alnoto.peeper.controller.guidepopup.GuidePopupEmptyItem
import co.alnoto.peeper.controller.guidepopup.GuidePopupIconDescriptionItem
import co.alnoto.peeper.controller.guidepopup.GuidePopupInboxItem
import co.alnoto.peeper.controller.guidepopup.GuidePopupSubDescriptionItem
import co.alnoto.peeper.controller.guidepopup.GuidePopupTitleItem
import co.alnoto.peeper.databinding.WrapListBinding
import io.reactivex.Observable

class GuideFragment : BaseListFragment() {
    /**
     * Each constant gives a drawable for iconRes, a string for titleRes, and typed-array resources
     * for descriptionRes and, optionally, cellRes; how cellRes is read depends on the constant.
     * None of the constants shown sets subDescriptionRes, so sub-description cells receive null
     * for it.
     */
    enum class GuideType(
            val iconRes: Int,
            val titleRes: Int,
            val descriptionRes: Int,
            val cellRes: Int? = null,
            val subDescriptionRes: Int? = null) {

        Memories(
                iconRes = R.drawable.guide_cal,
                titleRes = R.string.Guide_Popup_Memories_Title,
                descriptionRes = R.array.Guide_Popup_Memories_Description,
                cellRes = R.array.Guide_Popup_Memories_Sub_Description
        ),

        /**
         * ShowTo's cellRes entries are themselves array resources, each holding an icon at index 0
         * and a title at index 1, and they are matched by index to the descriptionRes entries.
         */
        ShowTo(
                iconRes = R.drawable.guide_show,
                titleRes = R.string.Guide_Popup_Show_To_Title,
                descriptionRes = R.array.Guide_Popup_Show_To_Icon,
                cellRes = R.array.Guide_Popup_Show_To_Cell
        ),

        Disappear(
                iconRes = R.drawable.guide_time,
                titleRes = R.string.Guide_Popup_Disapper_Title,
                descriptionRes = R.array.Guide_Popup_Disapper_Description,
                cellRes = R.array.Guide_Popup_Disapper_Sub_Description
        ),

        Chat(
                iconRes = R.drawable.guide_chat,
                titleRes = R.string.Guide_Popup_Chat_Title,
                descriptionRes = R.array.Guide_Popup_Chat_Description,
                cellRes = R.array.Guide_Popup_Chat_Sub_Description
        ),

        Friend(
                iconRes = R.drawable.guide_friend,
                titleRes = R.string.Guide_Popup_Friend_Title,
                descriptionRes = R.array.Guide_Popup_Friend_Description,
                cellRes = R.array.Guide_Popup_Friend_Sub_Description
        ),

        Download(
                iconRes = R.drawable.guide_down,
                titleRes = R.string.Guide_Popup_Download_Title,
                descriptionRes = R.array.Guide_Popup_Download_Description,
                cellRes = R.array.Guide_Popup_Download_Sub_Description
        ),

        Reshow(
                iconRes = R.drawable.guide_reshow,
                titleRes = R.string.Guide_Popup_Reshow_Title,
                descriptionRes = R.array.Guide_Popup_Reshow_Description,
                cellRes = R.array.Guide_Popup_Reshow_Sub_Description
        ),

        Peeping(
                iconRes = R.drawable.guide_peep,
                titleRes = R.string.Guide_Popup_Peeping_Title,
                descriptionRes = R.array.Guide_Popup_Peeping_Description,
                cellRes = R.array.Guide_Popup_Peeping_Sub_Description
        ),

        Feeding(
                iconRes = R.drawable.guide_feed,
                titleRes = R.string.Popup_Guide_Feed_Title,
                descriptionRes = R.array.Guide_Popup_Feeding_Description,
                cellRes = R.array.Guide_Popup_Feeding_Sub_Description
        ),

        /**
         * Has no cellRes, so only description cells follow the title.
         */
        Fan(
                iconRes = R.drawable.guide_fan,
                titleRes = R.string.Guide_Popup_Fan_Title,
                descriptionRes = R.array.Guide_Popup_Fan_Description
        ),

        GiftFeed(
                iconRes = R.drawable.guide_feed,
                titleRes = R.string.Guide_Popup_GiftFeed_Title,
                descriptionRes = R.array.Guide_Popup_GiftFeed_Description,
                cellRes = R.array.Guide_Popup_GiftFeed_SubDescription
        ),

        GaveFeed(
                iconRes = R.drawable.guide_feeding,
                titleRes = R.string.Popup_Guide_Gave_Feed_Title,
                descriptionRes = R.array.Guide_Popup_Gave_Feed_Description,
                cellRes = R.array.Guide_Popup_Gave_Feed_SubDescription
        ),

        /**
         * Has no cellRes, so it goes through the generic branch, which then adds no divider or
         * sub-description cells.
         */
        ViewCount(
                iconRes = R.drawable.guide_view,
                titleRes = R.string.Guide_Popup_ViewCount_Title,
                descriptionRes = R.array.Guide_Popup_ViewCount_Description
        ),
    }

    companion object {
        /**
         * Bundle key shared by newInstance and createCellItems; both must use the same key or the
         * type is not found.
         */
        val contentTypeKey = "contentType"

        fun newInstance(contentType: GuideType): GuideFragment {
            return GuideFragment().apply {
                arguments = Bundle().apply {
                    // Enum constants are Serializable, so the type can be stored in the arguments
                    // Bundle.
                    putSerializable(contentTypeKey, contentType)
                }
            }
        }

    }

    override fun sourceObservable(): Observable<List<PeepListItem>> {
        // createCellItems runs when this method is called, and the resulting list is emitted once
        // before the stream completes.
        return Observable.just(createCellItems())
    }

    override fun cellStyles(): List<RxRecyclerCellStyle> {
        // Covers each of the eight cell types that createCellItems can add.
        return listOf(
                GuidePopupTitleItem.createItem(),
                GuidePopupIconDescriptionItem.createItem(),
                GuidePopupDescriptionItem.createItem(),
                GuidePopupSubDescriptionItem.createItem(),
                GuidePopupEmptyItem.createItem(),
                GuidePopupButtonItem.createItem(),
                GuidePopupDividerItem.createItem(),
                GuidePopupInboxItem.createItem()
        )
    }

    override fun adapter(): CellAdapter {
        // Uses view!!, so it throws if called while the fragment has no view.
        return CellAdapter.create(view!!.findViewById<RecyclerView>(ViewIds.Id.wrap_list_recycler_view), disposeBag)
    }

    @SuppressLint("Recycle")
    private fun createCellItems(): MutableList<PeepListItem> {
        val cells = mutableListOf<PeepListItem>()
        // as? yields null for a missing value or one that is not a GuideType; in that case only
        // the button cell is produced.
        val guideType = arguments.getSerializable(contentTypeKey) as? GuideType
        if (guideType != null) {
            cells.add(
                    GuidePopupTitleItem(
                            iconId = guideType.iconRes,
                            textId = guideType.titleRes
                    )
            )

            val descriptionArray = resources.obtainTypedArray(guideType.descriptionRes)
            // Null for constants without cellRes. This decides whether the generic branch adds the
            // divider and sub-description cells.
            val cellArray = guideType.cellRes?.let { resources.obtainTypedArray(it) }

            when (guideType) {
                GuideType.ShowTo -> {
                    // Loops over descriptionArray, so cellArray must have at least as many
                    // entries; getResourceId returns -1 for an entry that is not a resource.
                    for (i in 0 until descriptionArray.length()) {
                        // Each cell entry points to a nested array holding the icon and title resources
                        if (cellArray != null) {
                            val itemArray = resources.obtainTypedArray(cellArray.getResourceId(i, -1))

                            val iconRes = itemArray.getResourceId(0, -1)
                            val titleRes = itemArray.getResourceId(1, -1)

                            cells.add(GuidePopupIconDescriptionItem(descriptionArray.getResourceId(i, -1), iconRes, titleRes))
                            // Each nested array is recycled inside the loop, right after its two
                            // ids are read.
                            itemArray.recycle()
                        }
                    }
                }

                GuideType.Fan -> {
                    for (i in 0 until descriptionArray.length())
                        cells.add(GuidePopupDescriptionItem(descriptionArray.getResourceId(i, 0)))
                }

                else -> {
                    // The default 0 is returned when an entry is not a resource reference.
                    for (i in 0 until descriptionArray.length())
                        cells.add(GuidePopupDescriptionItem(descriptionArray.getResourceId(i, 0)))

                    // Example for Memories with 2 descriptions and 3 sub-descriptions: title, 2
                    // description cells, divider, 3 sub-description cells, then the empty cell and
                    // the button added below, 9 cells in all.
                    if (cellArray != null) {
                        cells.add(GuidePopupDividerItem())

                        for (i in 0 until cellArray.length()) {
                            cells.add(GuidePopupSubDescriptionItem(cellArray.getResourceId(i, 0), guideType.subDescriptionRes))
                        }
                    }
                }
            }

            // Recycled only after every branch has finished reading them, since a TypedArray must
            // not be read after recycle.
            descriptionArray.recycle()
            cellArray?.recycle()

            // Feeding ends with an inbox cell instead of the empty cell; every other type gets the
            // empty cell.
            if (guideType == GuideType.Feeding)
                cells.add(GuidePopupInboxItem())
            else
                cells.add(GuidePopupEmptyItem())
        }

        // Added even when no guide type was found, so the list is never empty.
        cells.add(GuidePopupButtonItem())

        return cells
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Stores the binding in the inherited field and returns its root as the fragment's view,
        // which adapter() later reads through view!!.
        binding = WrapListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
