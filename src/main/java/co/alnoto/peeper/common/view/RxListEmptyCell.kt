/*
 * Shows a placeholder picture and message for an empty list, chosen by the list type passed to
 * setType. setType replaces any earlier type subscription with one on cellType changes, and
 * setView applies each emitted type. setView sets the image and text and, for notices, also
 * resizes and re-spaces them.
 */
package co.alnoto.peeper.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.databinding.RxListEmptyBinding
import co.alnoto.peeper.ui2.ObservableUtils
import co.alnoto.peeper.ui2.ObservableValue

class RxListEmptyCell : LinearLayout {

    val disposeBag = SubscriptionBag()
    /**
     * Holds the cellType subscription; setType clears it before subscribing again, so only one
     * subscription updates the views.
     */
    val disposeBagType = SubscriptionBag()

    var cellType : ObservableValue<ListType?> = ObservableValue(ListType.Unknown)

    lateinit var binder : RxListEmptyBinding

    constructor(context: Context?) : super(context) {

        if(!isInEditMode) {
            inflate(context)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        if(!isInEditMode) {
            inflate(context)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){
        if(!isInEditMode) {
            inflate(context)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeBag.clear()
    }

    fun setType(listType : ListType?){
        disposeBagType.clear()
        cellType.set(listType)

        ObservableUtils.observe(cellType.changes).subscribe { setView(it) }.addTo(disposeBagType)
    }

    fun inflate(context: Context?){
        binder = RxListEmptyBinding.inflate(LayoutInflater.from(context))
        binder.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(binder.root)
    }

    private fun setView(listType: ListType){
        // Types other than the two handled here leave the image, text and layout exactly as they
        // were.
        when(listType) {
            ListType.SocialList ->
            {
                binder.emptyImage.setImageResource(R.drawable.add_friend)
                binder.emptyText.setText(context.getString(R.string.Main_Empty))
            }
            ListType.NoticeList -> {
                binder.emptyImage.setImageResource(R.drawable.nophoto)

                // The notice image gets a fixed square size and a top margin from dimensions; the
                // cast needs the parent to supply margin layout params and throws otherwise.
                var param = binder.emptyImage.layoutParams
                param.width = resources.getDimensionPixelSize(R.dimen.Notification_Empty_Image_Size)
                param.height = resources.getDimensionPixelSize(R.dimen.Notification_Empty_Image_Size)
                (param as ViewGroup.MarginLayoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.Notification_Empty_Image_Margin)
                binder.emptyImage.layoutParams = param

                binder.emptyText.setText(context.getString(R.string.Notification_Empty))
                // The text's top margin is set the same way. The other branches never touch layout
                // params, so these sizes stay after a later change to another type.
                var param2 : ViewGroup.MarginLayoutParams = binder.emptyText.layoutParams as ViewGroup.MarginLayoutParams
                param2.topMargin = resources.getDimensionPixelSize(R.dimen.Notification_Empty_Text_Margin)
                binder.emptyText.layoutParams = param2
            }
            else -> {}
        }
    }

}
