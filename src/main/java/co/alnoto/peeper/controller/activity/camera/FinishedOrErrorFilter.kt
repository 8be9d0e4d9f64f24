/*
 * Predicate that passes only finished or error upload states, exposed as one shared companion
 * instance for CameraActivity's status stream.
 */
package co.alnoto.peeper.controller.activity.camera

import co.alnoto.peeper.model.upload.UploadState
import io.reactivex.functions.Predicate

internal class FinishedOrErrorFilter : Predicate<UploadState> {

    companion object {
        val finishedOrErrorFilter = FinishedOrErrorFilter()
    }

    override fun test(it: UploadState): Boolean =
            it == UploadState.finished || it == UploadState.error
}
