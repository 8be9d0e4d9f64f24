/*
 * Lets layouts drive a view's selected state through a "selected" binding attribute.
 */
@file:JvmName("SelectedBindings")

package co.alnoto.peeper.controller.share.photo

import android.databinding.BindingAdapter
import android.view.View

@BindingAdapter("selected")
fun setSelected(view: View, selected: Boolean) {
	view.isSelected = selected
}
