/*
 * Data-binding adapters that fill ImageViews and a TextView for shared images. URL adapters hand
 * the address to Picasso with a flat colour as fallback. Model adapters read the
 * SharedImageViewModel's state and pick a network thumbnail, a fixed status drawable or an overlay
 * icon. The text adapter turns creation and expiry timestamps into a localized caption. Model
 * adapters return early on a null model, leaving the view as it was.
 */
package co.alnoto.peeper.http.model

import android.databinding.BindingAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.alnoto.peeper.R
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.absoluteValue

object ImageBindings {


    /**
     * Both fields hold resource ids, not colour values, and Picasso loads them as resources for
     * placeholders and errors.
     */
    private val dividerColor = R.color.basic_divider
    private val blackColor = android.R.color.black


    @JvmStatic
    @BindingAdapter("sharedImageUrl")
    fun loadSharedImage(view: ImageView, url: String?) {
        // With no URL, the divider colour resource itself is loaded, so the view shows a plain
        // fill instead of the previous image.
        if (url == null) {
            Picasso.with(view.context)
                    .load(dividerColor)
                    .placeholder(dividerColor)
                    .error(dividerColor)
                    .into(view)
        } else {
            Picasso.with(view.context)
                    .load(url)
                    .placeholder(dividerColor)
                    .error(dividerColor)
                    .into(view)
        }
    }


    @JvmStatic
    @BindingAdapter("fullPhotoUrl")
    fun loadFullPhoto(view: ImageView, url: String?) {
        Picasso.with(view.context)
                .load(url)
                .error(blackColor)
                .placeholder(blackColor)
                .into(view)

    }

    @JvmStatic
    @BindingAdapter("imageThumbnail")
    fun setThumbnail(view: ImageView, image: SharedImageViewModel?) {

        if (image == null) return

        // The normal state matches none of these branches, so its placeholder falls back to black
        // while the thumbnail loads.
        val placeHolderId = when (image.state.get()) {
            SharedImageViewModel.ImageStatus.reported -> R.drawable.report_img
            SharedImageViewModel.ImageStatus.originalDeleted -> R.drawable.gallery_cancle_reshow
            SharedImageViewModel.ImageStatus.deleted -> R.drawable.delete_img
            SharedImageViewModel.ImageStatus.expired -> R.drawable.time_over_img
            else -> blackColor
        }
        val isNormal = image.state.get() == SharedImageViewModel.ImageStatus.normal
        val request = Picasso.with(view.context)

        // Only normal images go to the network; every other state is shown from a local resource
        // without a request.
        if (isNormal)
            request
                    .load(image.linkThumbnail.get())
                    .error(blackColor)
                    .placeholder(placeHolderId)
                    .into(view)
        else when (placeHolderId) {
            blackColor -> view.setBackgroundColor(blackColor)
            else -> view.setImageResource(placeHolderId)
        }
    }


    @JvmStatic
    @BindingAdapter("fullBlockImage")
    fun setFullBlockImage(view: ImageView, image: SharedImageViewModel?) {

        if (image == null) return

        val placeHolderId = when (image.state.get()) {
            SharedImageViewModel.ImageStatus.reported -> R.drawable.siren
            SharedImageViewModel.ImageStatus.expired -> R.drawable.time_over_img
            SharedImageViewModel.ImageStatus.originalDeleted -> R.drawable.cancel_reshow
            SharedImageViewModel.ImageStatus.deleted -> R.drawable.delete_img
            else -> blackColor
        }

        // Any state without a block drawable, including normal, loads the black resource, so the
        // view is filled black.
        Picasso.with(view.context)
                .load(placeHolderId)
                .error(blackColor)
                .placeholder(blackColor)
                .into(view)
    }


    @JvmStatic
    @BindingAdapter("imageStatus")
    fun setImageStatus(view: ImageView, image: SharedImageViewModel?) {

        if (image == null) return

        val data = when (image.state.get()) {
            SharedImageViewModel.ImageStatus.reported -> Pair(R.drawable.list_report_photo, 1.0f)
            SharedImageViewModel.ImageStatus.expired -> Pair(R.drawable.list_timeover, 0.8f)
            SharedImageViewModel.ImageStatus.originalDeleted -> Pair(R.drawable.list_cancel_reshow, 1.0f)
            SharedImageViewModel.ImageStatus.deleted -> Pair(R.drawable.list_delete_photo, 1.0f)
            else -> null
        }

        // No icon for normal or unlisted states: INVISIBLE keeps the view's layout space, and
        // alpha stays at whatever was last set.
        if (data == null) {
            view.visibility = View.INVISIBLE
            return
        }
        view.visibility = View.VISIBLE
        view.setImageResource(data.first)
        view.alpha = data.second
    }


    @JvmStatic
    @BindingAdapter("publishingTimeText")
    fun setPublishingTimeText(view: TextView, image: SharedImageViewModel?) {

        if (image == null) return

        // The timestamps are taken as milliseconds, as the divisions below show; absoluteValue
        // keeps the term positive if expiry precedes creation.
        val timeTerm = (image.expiredTime.get() - image.createdAt).absoluteValue

        // Clock pattern with localized hour/minute suffixes for Korean, Japanese and Chinese
        val locale = Locale.getDefault()
        // Locale equality needs both language and country to match, so a locale with only a
        // language uses the default pattern.
        val format = when (locale) {
            Locale.KOREA -> "a hh\uc2dc mm\ubd84"
            Locale.JAPAN -> "ahh\u6642mm\u5206"
            Locale.SIMPLIFIED_CHINESE -> "ahh\u70b9mm\u5206"
            Locale.TRADITIONAL_CHINESE -> "ahh\u9edemm\u5206"
            else -> "hh:mm a"
        }

        val createTimeText = SimpleDateFormat(format, Locale.getDefault())
                .format(Date(image.createdAt))

        val term: Int
        val timeText: String

        // Example: 2 h 30 min is 9,000,000 ms, and 9,000,000 / 3,600,000 = 2, so it takes the
        // plural hours string with term 2. Exactly one hour picks the singular. 45 min gives 0
        // hours and falls through to 2,700,000 / 60,000 = 45 minutes. Units are truncated, not
        // rounded.
        if (timeTerm / 3_600_000 > 0) {
            timeText = when (timeTerm / 3_600_000 == 1L) {
                true -> view.resources.getString(R.string.SharedPicker_Hour)
                false -> view.resources.getString(R.string.SharedPicker_Hours)
            }
            term = (timeTerm / 3_600_000).toInt()
        } else {
            timeText = view.resources.getString(R.string.SharedPicker_Minutes)
            term = (timeTerm / 60_000).toInt()
        }

        // The resource format must take, in order, the clock text, the integer term and the unit
        // text.
        val resultText = String.format(
                view.resources.getString(R.string.PhotoViewer_TitleFormatFromMemories_Android),
                createTimeText, term, timeText)

        view.text = resultText
    }
}
