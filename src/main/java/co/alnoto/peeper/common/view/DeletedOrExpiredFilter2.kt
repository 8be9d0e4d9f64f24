/*
 * Acts as an Rx predicate that passes only deleted or expired image statuses. GalleryFragment uses
 * it on ratio image cells and DeletedOrExpiredFilter on square ones.
 */
package co.alnoto.peeper.common.view

import co.alnoto.peeper.http.model.SharedImageViewModel
import io.reactivex.functions.Predicate

object DeletedOrExpiredFilter2: Predicate<SharedImageViewModel.ImageStatus> {
    private fun isDeletedOrExpired(status: SharedImageViewModel.ImageStatus): Boolean {
        return status == SharedImageViewModel.ImageStatus.deleted || status == SharedImageViewModel.ImageStatus.expired
    }

    override fun test(status: SharedImageViewModel.ImageStatus): Boolean {
        return isDeletedOrExpired(status)
    }
}
