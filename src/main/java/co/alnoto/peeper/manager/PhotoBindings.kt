/*
 * Data binding adapters that load a Photo's content URI into an ImageView with Glide. Both show a
 * light gray fill for a null photo, a failed load or a missing source, and both load at low
 * priority with a fade-in.
 */
@file:JvmName("PhotoBindings")

package co.alnoto.peeper.manager

import android.databinding.BindingAdapter
import android.widget.ImageView
import co.alnoto.peeper.R
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy

@BindingAdapter("photo")
fun bindPhoto(view: ImageView, photo: Photo?) {
    // Cancels any earlier request on a reused view, so a stale image cannot arrive after the new
    // one.
    Glide.clear(view)
    if (photo == null) {
        view.setImageResource(R.color.peep_light_gray)
    } else {
        // Grid variant: loads at a fixed 140x140 target and caches that transformed result on
        // disk.
        Glide.with(view.context).load(photo.contentUri).asBitmap()
                .error(R.color.peep_light_gray).fallback(R.color.peep_light_gray)
                .placeholder(R.color.peep_light_gray)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .animate(R.anim.grid_fade_in)
                .priority(Priority.LOW)
                .override(140, 140)
                .into(view)
    }
}

@BindingAdapter("photoFullSized")
fun bindPhotoFullSized(view: ImageView, photo: Photo?) {
    Glide.clear(view)
    if (photo == null) {
        view.setImageResource(R.color.peep_light_gray)
    } else {
        // Full-size variant sets no size override and shows a transparent placeholder while
        // loading.
        Glide.with(view.context).load(photo.contentUri).asBitmap()
                .error(R.color.peep_light_gray)
                .fallback(R.color.peep_light_gray)
                .placeholder(android.R.color.transparent)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .animate(R.anim.grid_fade_in)
                .priority(Priority.LOW)
                .into(view)
    }
}
