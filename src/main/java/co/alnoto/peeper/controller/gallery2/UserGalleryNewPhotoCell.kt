/*
 * Binds one gallery row for a user and opens the photo viewer when its show button is tapped. The
 * user comes from the shared cache; when none is cached, a fresh view model is created, and either
 * way it is set on the binding. The click subscription goes into the dispose bag passed to bind.
 * Two cells are equal when both their fragment and uid match.
 */
package co.alnoto.peeper.controller.gallery2

import android.support.annotation.LayoutRes
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.new2.NewPhotoViewerActivity
import co.alnoto.peeper.controller.new2.PhotoType
import co.alnoto.peeper.databinding.ItemUserGalleryNewPhotoBinding
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import com.jakewharton.rxbinding2.view.RxView
import java.util.ArrayList

class UserGalleryNewPhotoCell(private val fragment: PeepFragment, private val uid: String) :
  PeepListItem(layoutRes, UserId(uid)) {

  companion object {
    @LayoutRes
    private val layoutRes = R.layout.item_user_gallery_new_photo

    fun createCell(): RxRecyclerCellStyle {
      return RxRecyclerCellStyle(layoutRes)
    }
  }

  override fun bind(cellItem: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
    val b = cellItem.binding as ItemUserGalleryNewPhotoBinding
    val id = cellItem.cell.peepId.id

    cellItem.reset()
    // The id is read from the bound cell item's peepId, so a missing cache entry still leaves a
    // model to bind.
    val user = PeepListItem.peep.getUserOrNull(id) ?: UserViewModel.create(id, PeepListItem.peeper)

    b.item = user

    RxView.clicks(b.showButton).subscribe {
      // b.item is read at tap time, so the intent carries the image ids of whichever user is bound
      // then; null ids become an empty list, and the viewer opens at index 0.
      fragment.startActivity(
        NewPhotoViewerActivity.newIntent(
          fragment.peepActivity,
          id,
          ArrayList(b.item.sharedImages.getIds() ?: listOf()), 0, null, PhotoType.Normal
        )
      )
    }.addTo(disposeBag)
  }

  override fun toString(): String {
    return "RxUserGalleryNewPhotoCell(fragment=$fragment, uid=$uid)"
  }

  override fun hashCode(): Int {
    // The hash mixes fragment and uid with the multiplier 31, the same two fields that equals
    // compares.
    var result = fragment.hashCode()
    result = 31 * result + uid.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserGalleryNewPhotoCell) return false

    if (fragment != other.fragment) return false
    if (uid != other.uid) return false

    return true
  }
}
