/*
 * Fills the summary text of a user's gallery row. For an empty gallery it shows the latest upload
 * text through a format string. Otherwise it sums the view counts of the user's shared images with
 * ViewCountSum, formats the total with locale grouping, bolds it, and hands the result to
 * ViewCountBinder. Both streams move to the main thread before they touch the view, and both are
 * disposed with the bag given to bind.
 */
package co.alnoto.peeper.controller.gallery2

import android.graphics.Typeface
import android.support.annotation.LayoutRes
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.databinding.ItemUserGalleryViewsBinding
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.ui2.ObservableUtils
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.NumberFormat

class UserGalleryViewsCell(
  private val fragment: PeepFragment,
  private val uid: String,
  private val isEmptyGallery: Boolean
) : PeepListItem(layoutRes, UserId(uid)) {

  companion object {

    @LayoutRes
    private val layoutRes = R.layout.item_user_gallery_views

    fun createCell(): RxRecyclerCellStyle {
      return RxRecyclerCellStyle(layoutRes)
    }
  }

  override fun bind(cellItem: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
    val b = cellItem.binding as ItemUserGalleryViewsBinding
    val user = PeepListItem.peep.getUserOrNull(cellItem.cell.peepId.id) ?: UserViewModel.create(cellItem.cell.peepId.id, PeepListItem.peeper)

    b.item = user

    cellItem.reset()

    // 空いている
    if (isEmptyGallery) {
      // distinctUntilChanged stops the text from being rewritten when the same upload text is
      // emitted again.
      b.item.lastUploadText.asObservable()
        .distinctUntilChanged()
        .map { String.format(fragment.getString(R.string.Gallery_LatestUploadAt_aOS), it) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(RxTextView.text(b.viewsInfo))
        .addTo(disposeBag)

      // Returning here means the view-count stream is never subscribed for an empty gallery.
      return
    }

    // Each new list of image ids recomputes the whole sum.
    ObservableUtils.toObservable(b.item.sharedImages.observeIds())
      .map {
        ViewCountSum.sumReadCounts(it)
      }
      .map { viewCount ->
        val formatStr = fragment.getString(R.string.Gallery_ViewCount_aOS)
        // NumberFormat uses the default locale, so 12345 becomes 12,345 in an English locale.
        val view = NumberFormat.getInstance().format(viewCount)

        SpannableStringBuilder(String.format(formatStr, view)).apply {
          // The bold span covers the first place the formatted number appears; if the format were
          // "%s views" and the number 12,345, the span would run from 0 to 6.
          setSpan(
            StyleSpan(Typeface.BOLD),
            indexOf(view),
            indexOf(view) + view.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
          )
        }
      }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(ViewCountBinder(b))
      .addTo(disposeBag)
  }

  override fun toString(): String {
    return "RxUserGalleryViewsCell(fragment=$fragment, uid=$uid, isEmptyGallery=$isEmptyGallery)"
  }

  override fun hashCode(): Int {
    var result = fragment.hashCode()
    result = 31 * result + uid.hashCode()
    // isEmptyGallery enters the hash as 1 or 0, matching its check in equals.
    result = 31 * result + if (isEmptyGallery) 1 else 0
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserGalleryViewsCell) return false

    if (fragment != other.fragment) return false
    if (uid != other.uid) return false
    if (isEmptyGallery != other.isEmptyGallery) return false

    return true
  }
}
