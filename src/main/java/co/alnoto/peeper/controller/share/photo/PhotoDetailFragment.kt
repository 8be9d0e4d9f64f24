/*
 * Displays one photo looked up by id and closes itself when its close button is pressed.
 * newInstance stores the id in the fragment arguments, and photoId reads it back. onCreateView
 * inflates the data-binding layout and keeps the binding. onViewCreated then binds the found photo
 * and wires the close click.
 */
package co.alnoto.peeper.controller.share.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addDisposable
import co.alnoto.peeper.databinding.FragmentAssetPreviewBinding
import com.jakewharton.rxbinding2.view.RxView

class PhotoDetailFragment : PeepFragment() {

	companion object {
		private const val photoIdKey = "photoId"

		fun newInstance(photoId: String): PhotoDetailFragment {
			PhotoDetailFragment().also {
				it.arguments = Bundle().apply { putString(photoIdKey, photoId) }

				return it
			}
		}
	}

	/**
	 * Falls back to an empty string when there are no arguments or no stored id.
	 */
	val photoId: String get() = arguments?.getString(photoIdKey) ?: ""
	private var binding: FragmentAssetPreviewBinding? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = FragmentAssetPreviewBinding.inflate(inflater, container, false)

		return binding!!.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// If no photo matches the id, the binding's asset is left unset.
		peeper.photoManager.findPhoto(photoId)?.let { binding!!.asset = it }

		// take(1) lets only the first click reach popFragment, so a quick double tap pops once.
		RxView.clicks(view.findViewById<ImageButton>(ViewIds.Id.btn_close)).take(1).subscribe { popFragment() }
				.addDisposable(disposeBag)
	}
}
