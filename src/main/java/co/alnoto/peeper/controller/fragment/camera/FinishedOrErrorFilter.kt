/*
 * Passes only the finished and error upload states, so a subscriber can wait for the first
 * terminal outcome of an upload.
 */
package co.alnoto.peeper.controller.fragment.camera

import co.alnoto.peeper.model.upload.UploadState
import io.reactivex.functions.Predicate

object FinishedOrErrorFilter : Predicate<UploadState> {
    override fun test(state: UploadState) = isTerminalState(state)

    private fun isTerminalState(state: UploadState) = state == UploadState.finished || state == UploadState.error
}
