/*
 * RxJava function that maps an upload state to true for every state except the error state.
 */
package co.alnoto.peeper.controller.share.photo

import co.alnoto.peeper.model.upload.UploadState
import io.reactivex.functions.Function

internal object NotErrorStateMapper : Function<UploadState, Boolean> {
    override fun apply(it: UploadState): Boolean = it != UploadState.error
}
