/*
 * RxJava function that ignores the share permission it receives and always returns true.
 */
package co.alnoto.peeper.controller.share.photo

import co.alnoto.peeper.model.SharePermission
import io.reactivex.functions.Function

internal object AlwaysTrueMapper : Function<SharePermission, Boolean> {
    override fun apply(it: SharePermission): Boolean = true
}
