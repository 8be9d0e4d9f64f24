/*
 * Data-binding adapters for user profile pictures and for a stored-feed count caption. Picture
 * adapters pass a URL, or a UserViewModel's thumbnail links, to Picasso or Glide, with the shared
 * default profile drawable as fallback. The Glide path in loadProfileImage first checks that the
 * hosting Activity is not finishing. The count adapter builds a styled span string from a
 * formatted number.
 */
package co.alnoto.peeper.http.model

import android.app.Activity
import android.databinding.BindingAdapter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.ImageView
import android.widget.TextView
import co.alnoto.peeper.App
import co.alnoto.peeper.R
import co.alnoto.peeper.common.image.transform.ThreadLocalContext
import co.alnoto.peeper.formatNumber
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.Observable

object ProfileBindings {

    /**
     * Loaded once, from App.instance, when the object is first used, so that must already
     * be set by then.
     */
    val profileDrawable: Drawable = ContextCompat.getDrawable(App.instance, R.drawable.profile)

    /**
     * Used only as the error image for mini profiles.
     */
    private val profileMediumDrawable: Drawable = ContextCompat.getDrawable(App.instance, R.drawable.profile_medium)


    @JvmStatic
    @BindingAdapter("profileImageUrl")
    fun loadProfileImage(view: ImageView, url: String?) {


        val context = view.context

        // Views whose context is not itself an Activity get no load at all.
        if (context !is Activity)
            return

        // The activity is emitted once and dropped if it is finishing. It is then turned into a
        // Glide request manager bound to it, and the load is posted to the main thread.
        Observable.just<Activity>(context)
                .filter(ProfileImageFilter())
                .flatMap(ActivityRequestMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { it.load(url).placeholder(profileDrawable).error(profileDrawable).dontAnimate().into(view) }

    }


    @JvmStatic
    @BindingAdapter("profile")
    fun loadProfile(view: ImageView, url: String?) {

        // A null or empty URL leaves the view untouched, so a reused view keeps its previous
        // picture.
        if (url != null && url.isNotEmpty())
            Picasso.with(view.context)
                    .load(url)
                    .placeholder(profileDrawable)
                    .error(profileDrawable)
                    .into(view)
    }

    @JvmStatic
    @BindingAdapter("circleProfile")
    fun loadCircleProfile(view: ImageView, url: String?) {

        Picasso.with(view.context)
                .load(url)
                .placeholder(profileDrawable)
                .error(profileDrawable)
                .transform(ThreadLocalContext())
                .into(view)

    }

    @JvmStatic
    @BindingAdapter("miniProfile")
    fun loadMiniProfile(view: ImageView, user: UserViewModel?) {

        // The medium thumbnail is the main request, and the smaller thumbnail loads alongside it
        // as a quicker preview. A null user makes both URLs null.
        Glide.with(view.context)
                .load(user?.imageThumbnailMedium?.get())
                .placeholder(profileDrawable)
                .thumbnail(Glide.with(view.context).load(user?.imageThumbnail?.get()))
                .error(profileMediumDrawable)
                .dontAnimate()
                .into(view)
    }

    @JvmStatic
    @BindingAdapter("storedFeed")
    fun setStoredFeed(view: TextView, count: Int) {

        val cntText = formatNumber(count)

        val original = String.format(view.context.getString(R.string.Ranking_OwnerStoredFeeds_aOS), cntText)

        val spannable = SpannableStringBuilder(original)

        // The whole text gets the view's current colour first, so the count spans below override
        // only their own range.
        spannable.setSpan(
                ForegroundColorSpan(view.currentTextColor),
                0,
                original.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The colour and bold spans both cover the first place the formatted count appears in the
        // final string.
        spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.Common_Peeper)),
                original.indexOf(cntText),
                original.indexOf(cntText) + cntText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                original.indexOf(cntText),
                original.indexOf(cntText) + cntText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        view.text = spannable
    }


    private class ProfileImageFilter : Predicate<Activity> {


        @Throws(Exception::class)
        override fun test(t: Activity): Boolean {
            // Returning false ends the chain, so no Glide request is created for a finishing
            // activity.
            return !t.isFinishing
        }
    }

    private class ActivityRequestMapper : Function<Activity, Observable<RequestManager>> {

        @Throws(Exception::class)
        override fun apply(t: Activity): Observable<RequestManager> {
            return Observable.just(Glide.with(t))
        }
    }
}
