/*
 * Acts as an Rx predicate that passes an image status only when it is deleted or expired, so a
 * status stream can be filtered down to those two states.
 */
package co.alnoto.peeper.common.view

import co.alnoto.peeper.http.model.SharedImageViewModel
import io.reactivex.functions.Predicate

object DeletedOrExpiredFilter: Predicate<SharedImageViewModel.ImageStatus> {
    private fun isDeletedOrExpired(status: SharedImageViewModel.ImageStatus): Boolean {
        return status == SharedImageViewModel.ImageStatus.deleted || status == SharedImageViewModel.ImageStatus.expired
    }

    override fun test(status: SharedImageViewModel.ImageStatus): Boolean {
        return isDeletedOrExpired(status)
    }
}
