/*
 * Binds the row shown for an empty gallery. It plays an animated drawable through Fresco and
 * builds two texts from the current-user stream peeper.observeMe. The attention count fills
 * emptyText, and the stored-feed count fills galleryFeed. Each new user emitted by observeMe
 * replaces the earlier user's count stream through switchMap. Tapping either the guide button or
 * the feed text opens the guide popup with the Feeding guide type. All subscriptions are added to
 * the bag passed to bind.
 */
package co.alnoto.peeper.controller.gallery

import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.fragment.fan.GuideFragment
import co.alnoto.peeper.databinding.MeGalleryEmptyBinding
import co.alnoto.peeper.formatNumber
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.toObservable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.functions.Function

/**
 * Equality and hashCode use only the fragment, so two empty cells for the same fragment are equal.
 */
class EmptyGalleryCell(private val fragment: BaseListFragment) : PeepListItem(layoutId, DefaultId("")) {
    companion object {
        val layoutId = R.layout.item_me_gallery_empty
        val factory: RxRecyclerCellStyle
            get() = RxRecyclerCellStyle(layoutId)

    }

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as MeGalleryEmptyBinding
        item.context

        // Fresco's res scheme loads a local resource by its numeric id, and that id is given here
        // as the URI path.
        val uri = Uri.Builder()
                .scheme("res")
                .path(R.drawable.anim_hi.toString())
                .build()

        val holder = com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(fragment.resources)
                .setFadeDuration(0)
                .build()

        binding.image.hierarchy = holder
        // setAutoPlayAnimations starts the animated drawable as soon as it has loaded, with no
        // extra call.
        binding.image.controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build()

        // switchMap unsubscribes from the previous user's attentionCount whenever observeMe emits
        // a new user, so old counts never reach emptyText.
        peeper.observeMe()
                .switchMap(LatestCountMapper)
                .map {
                    // A count of zero gives the plain empty-gallery string. Any other count gives
                    // a coloured spannable. RxTextView.text accepts both as CharSequence.
                    if (it == 0) {
                        fragment.getString(R.string.Gallery_Empty_Me_aOS)
                    } else {
                        // The count carries the People suffix. For example, 5 becomes the
                        // formatted "5" followed by the People string, and this whole piece gets
                        // the accent colour.
                        val countText = formatNumber(it) + fragment.getString(R.string.People)
                        val pokeText = String.format(fragment.getString(R.string.Gallery_Empty_Me_Poke_aOS), countText)
                        val builder = SpannableStringBuilder(pokeText).apply {
                            // The first span covers the whole text. The second covers only the
                            // count piece, which it finds by its first position in pokeText.
                            setSpan(ForegroundColorSpan(ContextCompat.getColor(fragment.context, R.color.Common_Primary_Text)), 0, pokeText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            setSpan(ForegroundColorSpan(ContextCompat.getColor(fragment.context, R.color.Common_Peeper)), pokeText.indexOf(countText), pokeText.indexOf(countText) + countText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        builder
                    }
                }
                .observeOn(mainThread())
                .subscribe(com.jakewharton.rxbinding2.widget.RxTextView.text(binding.emptyText))
                .addTo(disposeBag)

        // Works like the stream above, but follows storedFeedCount. This result always uses the
        // spannable form, even when the count is zero.
        peeper.observeMe()
                .switchMap(StackCountMapper)
                .map {
                    val countText = formatNumber(it)
                    val feedText = String.format(fragment.getString(R.string.Gallery_StackUpFeed_aOS), countText)
                    val builder = SpannableStringBuilder(feedText).apply {
                        // Text before the count gets a normal style and the count is bold. Text
                        // after the count gets no style span.
                        setSpan(StyleSpan(Typeface.NORMAL), 0, feedText.indexOf(countText), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD), feedText.indexOf(countText), feedText.indexOf(countText) + countText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    builder
                }
                .observeOn(mainThread())
                .subscribe(com.jakewharton.rxbinding2.widget.RxTextView.text(binding.galleryFeed))
                .addTo(disposeBag)

        // Merging the two click streams lets both views open the same guide from one handler.
        Observable.merge(com.jakewharton.rxbinding2.view.RxView.clicks(binding.feedGuideButton), com.jakewharton.rxbinding2.view.RxView.clicks(binding.galleryFeed))
                .subscribe {
                    val guideType = GuideFragment.GuideType.Feeding
                    val bundle = Bundle().apply {
                        // The guide type is passed as a Serializable under
                        // GuideFragment.contentTypeKey.
                        putSerializable(GuideFragment.contentTypeKey, guideType)
                    }
                    fragment.peepActivity.openActivity(PeepBaseActivity.ActivityTarget.GuidePopup, bundle = bundle)
                }
                .addTo(disposeBag)
    }

    /**
     * A stateless mapper, used by switchMap, that turns a user into its attentionCount stream.
     */
    private object LatestCountMapper : Function<UserViewModel, Observable<Int>> {
        override fun apply(it: UserViewModel): Observable<Int> {
            return it.attentionCount.toObservable()
        }
    }

    /**
     * A stateless mapper that turns a user into its storedFeedCount stream.
     */
    private object StackCountMapper : Function<UserViewModel, Observable<Int>> {
        override fun apply(it: UserViewModel): Observable<Int> {
            return it.storedFeedCount.toObservable()
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmptyGalleryCell) return false

        if (fragment != other.fragment) return false

        return true
    }

    override fun hashCode(): Int {
        return fragment.hashCode()
    }

    override fun toString(): String {
        return "RxMeGalleryEmptyCell(fragment=$fragment)"
    }
}
