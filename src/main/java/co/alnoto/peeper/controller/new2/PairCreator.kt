/*
 * Pairs a SharedImageViewModel with the viewer activity's UIState, view model first, so a
 * two-argument combining step can emit both as one value.
 */
package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.http.model.SharedImageViewModel

object PairCreator : (SharedImageViewModel, NewPhotoViewerActivity.UIState) -> Pair<SharedImageViewModel, NewPhotoViewerActivity.UIState> {
    override fun invoke(viewModel: SharedImageViewModel, state: NewPhotoViewerActivity.UIState): Pair<SharedImageViewModel, NewPhotoViewerActivity.UIState> {
        return createPair(viewModel, state)
    }

    fun createPair(viewModel: SharedImageViewModel, state: NewPhotoViewerActivity.UIState): Pair<SharedImageViewModel, NewPhotoViewerActivity.UIState> {
        return Pair(viewModel, state)
    }
}
