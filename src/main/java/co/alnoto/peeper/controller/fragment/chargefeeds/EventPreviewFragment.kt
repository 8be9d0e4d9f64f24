/*
 * Displays a single event image at the screen's width inside a scroll view. create stores the
 * image as a Parcelable in the fragment arguments, and the image property reads it back on each
 * access. Once the activity exists, the view's height is computed from the image's width-to-height
 * ratio, and Picasso then loads the URL into it.
 */
package co.alnoto.peeper.controller.fragment.chargefeeds

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.databinding.FragmentEventPreviewBinding
import co.alnoto.peeper.model.server.JsonEventPackageImage

import com.squareup.picasso.Picasso
import uk.co.senab.photoview.setEnablePulling

class EventPreviewFragment : PeepFragment()
{
  companion object
  {
    private const val imageKey = "image"

    fun create(image: JsonEventPackageImage): EventPreviewFragment
    {
      return EventPreviewFragment().also {
        // Storing the image in arguments rather than a field lets the framework restore it when
        // the fragment is recreated.
        it.arguments = Bundle().apply { putParcelable(imageKey, image) }
      }
    }
  }

  private var binding: FragmentEventPreviewBinding? = null
  /**
   * Null when no arguments are set, in which case onActivityCreated loads nothing.
   */
  private val image: JsonEventPackageImage? get() = arguments?.getParcelable(imageKey)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
  {
    this.binding = DataBindingUtil.inflate<FragmentEventPreviewBinding>(inflater, R.layout.fragment_event_preview, container, false)

    return this.binding?.scrollView
  }

  override fun onActivityCreated(savedInstanceState: Bundle?)
  {
    super.onActivityCreated(savedInstanceState)

    this.binding?.let { b ->
      b.eventPreviewImage.setEnablePulling(false)
      // Clears any previous drawable so an old image does not stay visible.
      b.eventPreviewImage.setImageDrawable(null)

      this.image?.let { image ->
        val url = image.url ?: ""
        val width = image.width ?: 0
        val height = image.height ?: 0

        // An empty or missing URL skips both resizing and loading, leaving the view blank.
        if (0 < url.length) {
          val displayMetrics = DisplayMetrics()
          this.activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
          val dsW = displayMetrics.widthPixels

          // Scale the image height to fit the screen width
          val h = if (dsW < width) {
            // Example: width 2160, height 1080 on a 1080 px screen gives r = 2.0 and h = 540; in
            // the other branch, width 540, height 300 gives 300 / 540 * 1080 = 600.
            val r = width.toDouble()/dsW.toDouble()
            (height / r).toInt()
          } else {
            (height.toDouble() / width * dsW).toInt()
          }

          val lp = b.eventPreviewImage.layoutParams
          lp.width = ViewGroup.LayoutParams.MATCH_PARENT
          // When the width is 0, h is not applied and the height from the layout stays.
          if (0 < width) lp.height = h
          b.eventPreviewImage.layoutParams = lp

          // On a load failure Picasso shows R.drawable.profile in place of the image.
          Picasso.with(this.activity)
              .load(url)
              .error(R.drawable.profile)
              .into(b.eventPreviewImage)
        }
      }
    }
  }

  override fun onDestroyView()
  {
    super.onDestroyView()
  }
}
