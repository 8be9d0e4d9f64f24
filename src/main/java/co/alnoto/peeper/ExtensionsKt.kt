/*
 * Gathers app-wide helpers: Data Binding adapters that map layout attributes onto image, text and
 * grid-item views, plus extension and top-level functions for Rx cleanup, height animations, text
 * spans, clipboard, SIM and share, and date and count formatting. The functions do not call each
 * other except in the text-span and formatting groups, and they hold no shared state. Formatters
 * read the default locale and time zone on each call. Strings come from App.instance or from the
 * Context that is passed in.
 */
@file:JvmName("ExtensionsKt")

package co.alnoto.peeper

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.databinding.BindingAdapter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.annotation.ColorInt
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.telephony.TelephonyManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.ui.AspectRatioFrameLayout

import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

import rx.Subscription

import uk.co.senab.photoview.PhotoView

/**
 * RxJava 1 subscriptions go to the bag's addSubscription, and the overload below sends RxJava 2
 * disposables to addDisposable, so one bag can hold both kinds.
 */
fun Subscription.addTo(disposeBag: SubscriptionBag) {
    disposeBag.addSubscription(this)
}

fun io.reactivex.disposables.Disposable.addTo(disposeBag: SubscriptionBag) {
    disposeBag.addDisposable(this)
}

fun Date.toTimeAgo(): String {
    // Whole seconds since this date, truncated. Example: 3,700 s falls in the hour branch, and
    // 3700 / 3600 gives 1 hour. A future date gives a negative difference, which lands in the
    // first branch.
    val timeDiff = ((Date().time - this.time)/1000).toInt()
    val timeAgo = when {
        timeDiff < 60 ->  App.instance.getString(R.string.TimeFormat_JustNow)
        timeDiff < 60 * 60 -> App.instance.getString(R.string.TimeFormat_minutesAgo).format(timeDiff / 60)
        timeDiff < 60 * 60 * 24 -> App.instance.getString(R.string.TimeFormat_hoursAgo).format(timeDiff / (60*60))
        else -> App.instance.getString(R.string.TimeFormat_daysAgo).format(timeDiff / (60*60*24))
    }
    return timeAgo
}

@BindingAdapter("android:typeface")
fun setTypefaceStyle(textView: TextView, style: String) {
    // "bold" keeps the current typeface family and adds bold. Any other value builds a NORMAL
    // variant of the current typeface, which also clears an earlier bold.
    when (style) {
        "bold" -> textView.setTypeface(textView.typeface, Typeface.BOLD)
        else -> textView.setTypeface(Typeface.create(textView.typeface, Typeface.NORMAL), Typeface.NORMAL)
    }
}

@BindingAdapter("borderWidth")
fun setBorderWidth(imageView: CircleImageView, width: Float) {
    // Both border adapters turn on overlay mode before setting their value, so either attribute
    // alone gives the same drawing mode. The width is truncated, so 2.7 becomes 2 px.
    imageView.setBorderOverlay(true)
    imageView.borderWidth = width.toInt()
}

@BindingAdapter("borderColor")
fun setBorderColor(imageView: CircleImageView, @ColorInt color: Int) {
    imageView.setBorderOverlay(true)
    imageView.borderColor = color
}

/**
 * Two adapters share android:src, and Data Binding picks one by the bound value's type: an Int
 * resource id here, a Drawable at the second.
 */
@BindingAdapter("android:src")
fun setSrcResource(imageView: ImageView, resId: Int) {
    imageView.setImageResource(resId)
}

@BindingAdapter("bannerImage")
fun loadBannerImage(view: ImageView, url: String?) {
    // A null URL leaves the current image in place. dontAnimate turns off Glide's transition.
    url?.let {
        Glide.with(view.context).load(url).dontAnimate().into(view)
    }
}

@BindingAdapter("android:src")
fun setSrcDrawable(view: ImageView, drawable: Drawable) {
    view.setImageDrawable(drawable)
}

@BindingAdapter("android:layout_marginLeft")
fun setMarginLeft(view: AspectRatioFrameLayout, margin: Float) {
    // Only works when the view is a RecyclerView item laid out by a GridLayoutManager. Otherwise
    // the safe cast gives null and nothing changes. The other three margins are kept, and the
    // float is truncated.
    val lp = view.layoutParams as? GridLayoutManager.LayoutParams
    lp?.let {
        it.setMargins(margin.toInt(), it.topMargin, it.rightMargin, it.bottomMargin)
    }
}

@BindingAdapter("android:layout_marginRight")
fun setMarginRight(view: AspectRatioFrameLayout, margin: Float) {
    val lp = view.layoutParams as? GridLayoutManager.LayoutParams
    lp?.let {
        it.setMargins(it.leftMargin, it.topMargin, margin.toInt(), it.bottomMargin)
    }
}

inline fun <K,V> LinkedHashMap<K,V>.firstValue(): V {
    // Returns the first value in insertion order. An empty map makes next() throw
    // NoSuchElementException.
    return this.iterator().next().value
}

fun ViewGroup.expandHeight(startHeight: Int = 1, endHeight: Int, durationMillis: Long = 500) {
    // The start height is set before the animation starts, so the view grows from startHeight and
    // not from its current size.
    layoutParams.height = startHeight

    val heightDiff = endHeight - startHeight
    val animation = object: Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            // toInt() gives 1 only when interpolatedTime is exactly 1.0, so the last frame lands
            // on endHeight despite rounding. Example: start 1, end 401, time 0.5 gives 1 + 200 =
            // 201.
            val calculatedHeight = if(interpolatedTime.toInt() == 1) endHeight else startHeight + (heightDiff * interpolatedTime).toInt()
            layoutParams.height = calculatedHeight
            requestLayout()
        }

        override fun willChangeBounds() = true
    }

    animation.duration = durationMillis
    this.startAnimation(animation)
}

/**
 * Unlike expandHeight, the start height is not applied up front, so the view keeps its current
 * height until the first frame. Example: start 300, end 100, time 0.25 gives 300 - 50 = 250.
 */
fun ViewGroup.collapseHeight(startHeight: Int = 0, endHeight: Int, durationMillis: Long = 500) {
    val heightDiff = startHeight - endHeight
    val animation = object: Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            val calculatedHeight = if(interpolatedTime.toInt() == 1) endHeight else startHeight - (heightDiff * interpolatedTime).toInt()
            layoutParams.height = calculatedHeight
            requestLayout()
        }

        override fun willChangeTransformationMatrix() = true
    }

    animation.duration = durationMillis
    this.startAnimation(animation)
}

/**
 * Each call builds a new formatter because SimpleDateFormat holds mutable state, and the default
 * arguments below get a new one per call.
 */
fun createDayFormat(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
fun createMonthFormat(): SimpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())

fun parseTime(dateString: String, dateFormat: SimpleDateFormat = createDayFormat()): Long {
    // parse throws ParseException when the string does not match the pattern. With the day format
    // the result is local midnight of that date.
    val dateTaken = dateFormat.parse(dateString)
    return dateTaken.time
}

fun formatDate(millis: Long, dateFormat: SimpleDateFormat = createDayFormat()): String {
    val calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
    calendar.timeInMillis = millis
    return dateFormat.format(calendar.time)
}

/**
 * From API 18, getBestDateTimePattern reorders the "MMMM yyyy" skeleton for the locale. Older
 * versions use the fixed pattern as given.
 */
fun formatMonthYear(millis: Long, defaultLocale: Locale = Locale.getDefault()): String =
    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(defaultLocale,"MMMM yyyy"), defaultLocale) else SimpleDateFormat("MMMM yyyy", defaultLocale)).format(Date(millis))

fun formatDayMonth(millis: Long, defaultLocale: Locale = Locale.getDefault()): String = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(defaultLocale, "d MMMM"), defaultLocale) else SimpleDateFormat("d MMMM", defaultLocale)).format(Date(millis))

/**
 * From Marshmallow on, ContextCompat resolves the color. Earlier versions call Resources.getColor
 * directly.
 */
fun Context.getColorCompat(colorRes: Int) =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ContextCompat.getColor(this, colorRes) else this.resources.getColor(colorRes)

fun TextView.highlightStringRes(colorRes: Int, targetStringRes: Int, bold: Boolean = false) {
    val targetString = this.context.getString(targetStringRes)
    this.highlightText(colorRes, targetString, bold)
}

fun TextView.highlightText(colorRes: Int, targetString: String, bold: Boolean) {
    @ColorInt
    val color = this.context.getColorCompat(colorRes)
    // The text is rebuilt from a plain String, so spans already on the view are dropped.
    val text = this.text.toString()
    val spanString = SpannableString(text)

    var startIndex = text.indexOf(targetString, 0)
    var endIndex = 0

    while (startIndex >= 0) {
        endIndex = startIndex + targetString.length
        spanString.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if(bold) {
            spanString.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The search restarts one character after the previous match's start, so overlapping
        // matches are marked too: "aa" in "aaa" gets spans at 0–2 and 1–3.
        startIndex = text.indexOf(targetString, startIndex + 1)
    }

    this.text = spanString
}

fun TextView.boldStringRes(targetStringRes: Int) {
    val targetString = this.context.getString(targetStringRes)
    this.boldText(targetString)
}

/**
 * Same search loop as highlightText, but it adds only a bold span.
 */
fun TextView.boldText(targetString: String) {
    val text = this.text.toString()
    val spanString = SpannableString(text)

    var startIndex = text.indexOf(targetString, 0)
    var endIndex = 0

    while (startIndex >= 0) {
        endIndex = startIndex + targetString.length
        spanString.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        startIndex = text.indexOf(targetString, startIndex + 1)
    }

    this.text = spanString
}

// When the image ratio differs from the screen's, lifts the watermark by the letterbox height
fun PhotoView.adjustWatermarkMargin(imageRatio: Float, watermark: View, windowSize: Point) {
    // Both ratios are compared as truncated percentages. Example: a 1080x1920 window gives 56, and
    // an image ratio of 1.5 gives 150.
    val screenRatio = ((windowSize.x / windowSize.y.toFloat()) * 100).toInt()
    val imageRatioPercent = (imageRatio * 100).toInt()

    if (screenRatio != imageRatioPercent) {
        val lp = watermark.layoutParams as? RelativeLayout.LayoutParams
        lp?.let {
            it.bottomMargin = 0
            // The image is fitted to the window width, so its height is 1080 / 1.5 = 720. Half of
            // the leftover space, (1920 - 720) / 2 = 600, becomes the bottom margin. A negative
            // result is clamped to 0.
            val watermarkScale = (windowSize.x / imageRatio).toInt()
            val heightPadding = (windowSize.y - watermarkScale) / 2
            it.bottomMargin = if (heightPadding < 0) 0 else heightPadding
            watermark.layoutParams = it
        }

        // Same margin math for a ConstraintLayout parent. The two params classes are separate
        // subclasses of MarginLayoutParams, so at most one of the two blocks runs.
        val cls = watermark.layoutParams as? ConstraintLayout.LayoutParams
        cls?.let {
            it.bottomMargin = 0
            val watermarkScale = (windowSize.x / imageRatio).toInt()
            val heightPadding = (windowSize.y - watermarkScale) / 2
            it.bottomMargin = if (heightPadding < 0) 0 else heightPadding
            watermark.layoutParams = it
        }
    }
}

/**
 * Zero prints as "0". Counts below 1,000,000 are grouped by locale, such as "999,999". 2,500,000
 * gives "2,500k" and 12,345,678 gives "12M", since division truncates. Negative counts take the
 * second branch.
 */
fun formatCompactCount(count: Int): String = when {
    count == 0 -> "$count"
    count < 1000000 -> formatNumber(count)
    count < 10000000 -> "${formatNumber(count/1000)}k"
    else -> "${formatNumber(count/1000000)}M"
}

fun formatNumber(count: Int): String = NumberFormat.getNumberInstance().format(count)

/**
 * 100 and above all show as "99+".
 */
fun formatCappedCount(count: Int) = if(count < 100) "$count" else "99+"

fun formatOrdinal(context: Context, rank: Int): String {
    // Kotlin's % keeps the sign, so ranks such as -1 and -101 take the nan string. Other negatives
    // fall through to "th". 111 to 113 get "th", while 21 gets "st" and 112 gets "th".
    val formatString = when (rank % 100) {
        -1 -> context.getString(R.string.Ranking_OrdinalRank_nan)
        11, 12, 13 -> context.getString(R.string.Ranking_OrdinalRank_th)
        else -> when (rank % 10) {
            1 -> context.getString(R.string.Ranking_OrdinalRank_st)
            2 -> context.getString(R.string.Ranking_OrdinalRank_nd)
            3 -> context.getString(R.string.Ranking_OrdinalRank_rd)
            else -> context.getString(R.string.Ranking_OrdinalRank_th)
        }
    }
    return String.format(formatString, rank)
}

@BindingAdapter("android:textColor")
fun setTextColorRes(view: TextView, colorRes: Int) {
    // Takes a color resource id and resolves it here, unlike borderColor, which takes a resolved
    // color int.
    view.setTextColor(ContextCompat.getColor(view.context, colorRes))
}

fun Context.copyToClipboard(text: CharSequence) {
    // Before Honeycomb the text-only clipboard API is used. Newer versions store a plain-text
    // ClipData under a fixed label.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as android.text.ClipboardManager
        clipboard.text = text
    } else {
        val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", text)
        clipboard.primaryClip = clip
    }
}

fun Context.isSimReady(): Boolean {
    // If the telephony service is missing, the safe cast gives null and the result stays false.
    // Only SIM_STATE_READY counts as ready.
    val tm = this.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    var result = false
    tm?.let {
        Logger.debug("alex simState : ${tm.simState}")
        result = (tm.simState == TelephonyManager.SIM_STATE_READY)
    }
    return result
}

/**
 * Eight-digit local date key from the default time zone. A new formatter is built on each call.
 */
fun Date.toDateKey(): String =
    SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(this)

fun Date.isToday(dateToString: String): Boolean =
    Date().toDateKey().equals(dateToString, true)

fun ImageView.makeGrayscale() {
    val matrix = ColorMatrix()
    // Saturation 0 removes all color. The filter stays on the view until it is replaced or
    // cleared.
    matrix.setSaturation(0f)
    val filter = ColorMatrixColorFilter(matrix)
    this.colorFilter = filter
}

fun PeepBaseActivity.shareText(title: String, text: String) {
    // Sends the text as an ACTION_SEND plain-text intent inside a chooser whose title is the given
    // title.
    startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text), title))
}
