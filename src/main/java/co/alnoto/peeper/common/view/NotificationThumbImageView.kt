/*
 * Shows one thumbnail slot of a notice's shared images, with the slot chosen by an integer read
 * from the view's XML attributes. The constructors inflate the layout and, when attributes are
 * given, store that slot in imageIndex. setNotice then hides the whole view if the notice has no
 * image in that slot. Otherwise it loads the thumbnail and, when the image is found in the app
 * database, follows its state to draw a status overlay. Each setNotice call and each detach drops
 * the previous state subscription held in disposables.
 */
package co.alnoto.peeper.common.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import co.alnoto.peeper.App
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.databinding.ViewNotificationThumbnailBinding
import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.http.model.ImageBindings.loadSharedImage
import co.alnoto.peeper.model.server.model.PeepNotice
import io.reactivex.android.schedulers.AndroidSchedulers

class NotificationThumbImageView : LinearLayout {
    private lateinit var binder: ViewNotificationThumbnailBinding
    private var notice: PeepNotice? = null
    /**
     * -1 means no slot was configured. The one-argument constructor never reads attributes, so
     * there setNotice does nothing past clearing.
     */
    private var imageIndex: Int = -1

    private val disposables: SubscriptionBag = SubscriptionBag()

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context)
        readAttributes(attrs, defStyleAttr)
    }

    private fun initView(context: Context) {
        this.binder = ViewNotificationThumbnailBinding.inflate(LayoutInflater.from(context)).apply {
            root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(root)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        disposables.clear()
    }

    fun setNotice(notice: PeepNotice?) {
        // Clearing first keeps a reused view from still following the previous notice's image
        // state. A null notice returns after this and leaves the current thumbnail and visibility
        // as they were.
        disposables.clear()

        this.notice = notice

        if (notice == null) return
        if (imageIndex == -1) return

        val sharedImages = notice.sharedImages.getIds()
        // For example, with 3 ids, slot 3 fails because 3 - 1 < 3, and the view is hidden.
        if (sharedImages == null || sharedImages.size - 1 < imageIndex) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE
        setThumbnailUrl(notice.getSharedImageUrlAt(imageIndex))

        val sharedImage = notice.sharedImages.getIds()?.getOrNull(imageIndex) ?: return

        // An image that is not in the database gets no state overlay, only the thumbnail.
        val image = App.instance.peeper?.db?.getImageOrNull(sharedImage)

        if (image != null) {
            image.state.asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
                when (state) {
                    SharedImageViewModel.ImageStatus.reported -> {
                        showPlaceholder(R.drawable.list_report_photo)
                    }
                    SharedImageViewModel.ImageStatus.deleted -> {
                        showPlaceholder(R.drawable.list_delete_photo)
                    }
                    SharedImageViewModel.ImageStatus.expired -> {
                        showPlaceholder(R.drawable.list_timeover, alpha = 0.8F)
                    }
                    SharedImageViewModel.ImageStatus.originalDeleted -> {
                        showPlaceholder(R.drawable.list_cancel_reshow)
                    }
                    else -> binder.notificationStatus.visibility = View.GONE
                }

                // Slot 11, the twelfth thumbnail, gets the more overlay when the notice has over
                // 12 ids, and this replaces whatever status overlay was just set.
                if (imageIndex == 11 && sharedImages.size > 12) {
                    binder.notificationStatus.also {
                        it.visibility = View.VISIBLE
                        it.setImageResource(R.drawable.list_more)
                        it.alpha = 0.6F
                    }
                }
            }.addTo(disposables)
        }
    }


    /**
     * binder.notificationStatus is the overlay drawn over the thumbnail.
     */
    private fun showPlaceholder(placeholder: Int, alpha: Float = 1.0F) {
        binder.notificationStatus.also {
            it.visibility = View.VISIBLE
            it.setImageResource(placeholder)
            // Alpha is set each time because all states share the overlay, so an earlier 0.8 or
            // 0.6 would otherwise carry over.
            it.alpha = alpha
        }
    }

    private fun setThumbnailUrl(url: String?) {
        if (url == null) {
            // A null URL hides only the thumbnail image, not the whole view.
            binder.notificationThumbnail.visibility = View.GONE
        } else {
            binder.notificationThumbnail.visibility = View.VISIBLE
            loadSharedImage(binder.notificationThumbnail, url)
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        attrs?.also { attributeSet ->
            val styleableValue = context.obtainStyledAttributes(
                attributeSet, R.styleable.NotificationThumbImageView
            )
            setTypeArray(styleableValue)
            // recycle hands the TypedArray back to the system, so it must not be read after this
            // line.
            styleableValue.recycle()
        }
    }


    private fun readAttributes(attrs: AttributeSet?, defStyle: Int) {
        // defStyleAttr is passed through as the default style attribute, with 0 for the default
        // style resource.
        attrs?.also { attributeSet ->
            val styleableValue = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.NotificationThumbImageView,
                defStyle,
                0
            )
            setTypeArray(styleableValue)
            styleableValue.recycle()
        }
    }

    private fun setTypeArray(styleableValue: TypedArray) {
        // Index 0 is the first attribute in the NotificationThumbImageView styleable, and it
        // defaults to -1 when absent.
        imageIndex = styleableValue.getInt(0, -1)
    }
}
