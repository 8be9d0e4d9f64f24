/*
 * Consumer that sets each emitted styled text on the binding's viewsInfo; the caller observes on
 * the main thread first.
 */
package co.alnoto.peeper.controller.gallery2

import android.text.SpannableStringBuilder
import co.alnoto.peeper.databinding.ItemUserGalleryViewsBinding
import io.reactivex.functions.Consumer

class ViewCountBinder(val binding: ItemUserGalleryViewsBinding) : Consumer<SpannableStringBuilder> {
  override fun accept(t: SpannableStringBuilder) {
    binding.viewsInfo.text = t
  }
}
