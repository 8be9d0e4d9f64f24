/*
 * Picks the write-external-storage state out of the permission map that feeds the share screen's
 * permission stream.
 */
package co.alnoto.peeper.controller.share.photo

import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.model.Peep
import io.reactivex.functions.Function

import java.util.HashMap

object WritePermissionMapper : Function<HashMap<PermissionHelper.PermissionType, Peep.DevicePermissionState>, Peep.DevicePermissionState> {
    override fun apply(t: HashMap<PermissionHelper.PermissionType, Peep.DevicePermissionState>): Peep.DevicePermissionState {
        // A map without an entry for this permission yields Unknown, which makes the share
        // fragment request the permission.
        return t[PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE] ?: Peep.DevicePermissionState.Unknown
    }
}
