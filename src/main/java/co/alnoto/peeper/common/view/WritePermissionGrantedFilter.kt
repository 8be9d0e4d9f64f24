/*
 * Passes a map of device permission states only when write external storage is recorded as
 * Granted.
 */
package co.alnoto.peeper.common.view

import co.alnoto.peeper.calendar.PermissionHelper.PermissionType
import co.alnoto.peeper.model.Peep
import io.reactivex.functions.Predicate
import java.util.HashMap

object WritePermissionGrantedFilter : Predicate<HashMap<PermissionType, Peep.DevicePermissionState>> {
    override fun test(t: HashMap<PermissionType, Peep.DevicePermissionState>): Boolean = t.isWritePermissionGranted()

    private fun HashMap<PermissionType, Peep.DevicePermissionState>.isWritePermissionGranted(): Boolean =
            this[PermissionType.WRITE_EXTERNAL_STORAGE] ==
                    Peep.DevicePermissionState.Granted
}
