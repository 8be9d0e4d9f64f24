/*
 * Consumer for a memories-image delete request. When the request succeeds, it has the viewer
 * activity run a request with the view model id and local id, then remove that image. A failed
 * request changes nothing.
 */
package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.model.server.PeepRequest
import co.alnoto.peeper.model.server.memories.DeleteMemoriesImagesResponse

import io.reactivex.functions.Consumer

class DeleteResultHandler(private val localId: String, private val activity: NewPhotoViewerActivity, private val viewModel: SharedImageViewModel) : Consumer<PeepRequest<DeleteMemoriesImagesResponse>> {
    override fun accept(t: PeepRequest<DeleteMemoriesImagesResponse>) {
        handleDeleteResponse(t)
    }

    fun handleDeleteResponse(request: PeepRequest<DeleteMemoriesImagesResponse>) {
        if (request.isSuccess) {
            NewPhotoViewerActivity.runRequest(activity, viewModel.id, localId)
            NewPhotoViewerActivity.removeImage(activity, viewModel.id)
        }
    }
}
