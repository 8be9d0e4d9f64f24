/*
 * Binds the header cell of a user's gallery: the avatar, which opens that user's gallery or the
 * camera, and a total view count line. bind reads the user from the shared peep model, attaches
 * the avatar handlers, then maps accountTotalViewCount through ViewCountFormatter and
 * ViewCountSpanner into the view count text. Both steps get the same label, since the spanner
 * measures its spans by the label's length.
 */
package co.alnoto.peeper.controller.gallery2

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addSubscription
import co.alnoto.peeper.controller.activity.camera.CameraActivity
import co.alnoto.peeper.controller.fragment.gallery.GalleryFragment
import co.alnoto.peeper.databinding.FriendHeaderBinding
import co.alnoto.peeper.formatCompactCount
import co.alnoto.peeper.http.model.ShareStatus
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.toObservable
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

data class RxUserGalleryHeaderCell(private val fragment : BaseListFragment, private val uid : String) : PeepListItem(layoutRes, UserId(uid)){

    companion object {
        var layoutRes = R.layout.item_friend_header
        fun createCell(): RxRecyclerCellStyle {
            return RxRecyclerCellStyle(layoutRes)
        }
    }

    /**
     * The user is looked up by the holder's cell id, and the handlers are attached before
     * executePendingBindings.
     */
    override fun bind(holder: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        var binder = holder.binding as FriendHeaderBinding
        var uid= holder.cell.peepId.id
        binder.user  = PeepListItem.peep.getUser(uid)
        binder.setPeep(PeepListItem.peep)
        // Tap opens the user's gallery and long press opens the camera, but only for
        // ShareStatus.Normal. Other states get no avatar handlers. The user is assumed present.
        if(binder.user!!.status.get() == ShareStatus.Normal) {
            RxView.clicks(binder.avatarView).subscribe({
                fragment.goToFragment(GalleryFragment.newInstance(binder.user!!.userId), R.id.root)
            }).addSubscription(disposeBag)
            RxView.longClicks(binder.avatarView).subscribe({
                CameraActivity.startWithUser(fragment.activity!!, binder.user!!)
            }).addSubscription(disposeBag)
        }
        holder.executePendingBindings()
        // Each new view count becomes label plus amount, then a styled span, and is delivered on
        // the main thread until disposeBag ends the subscription.
        binder.user?.run {
            val viewString = fragment.getString(R.string.Gallery_TotalViewCount)
            accountTotalViewCount.toObservable()
                    .map(ViewCountFormatter (viewString))
                    .map(ViewCountSpanner(viewString))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxTextView.text(binder.viewCountView))
                    .addSubscription(disposeBag)
        }

    }

    /**
     * Normal style over the label, bold from the label's end to the text's end, which takes in the
     * separating space: for a five-letter label, normal covers 0 to 5 and bold runs from 5. The
     * input is expected to start with the label.
     */
    class ViewCountSpanner(val label : String) : Function<String, SpannableStringBuilder> {
        override fun apply(t: String): SpannableStringBuilder {
            val builder = SpannableStringBuilder(t)
            builder.setSpan(
                    StyleSpan(Typeface.NORMAL),
                    0,
                    label.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    label.length,
                    t.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return builder
        }
    }

    /**
     * Joins the label and the count with one space; formatCompactCount decides how the number is
     * written.
     */
    class ViewCountFormatter(private val label : String) : Function<Int, String> {
        override fun apply(t: Int): String {
            val amountString  = formatCompactCount(t)
            return String.format("%s %s", label, amountString)
        }
    }
}
