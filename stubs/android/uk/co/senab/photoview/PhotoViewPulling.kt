// Stand-in for the pull-gesture switch of a PhotoView build that has one; the served PhotoView 1.2.4 has no
// pull gesture, so the view never pulls and this switch changes nothing.
package uk.co.senab.photoview

@Suppress("UNUSED_PARAMETER")
fun PhotoView.setEnablePulling(enabled: Boolean) {
}
