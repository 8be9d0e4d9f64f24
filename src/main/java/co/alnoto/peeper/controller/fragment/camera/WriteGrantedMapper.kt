/*
 * Reduces the stored permission map to whether write-external-storage access is Granted. savePhoto
 * writes the file only when this is true.
 */
package co.alnoto.peeper.controller.fragment.camera

import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.model.Peep
import io.reactivex.functions.Function
import java.util.HashMap

object WriteGrantedMapper : Function<HashMap<PermissionHelper.PermissionType, Peep.DevicePermissionState>, Boolean> {
    override fun apply(t: HashMap<PermissionHelper.PermissionType, Peep.DevicePermissionState>) = isWriteGranted(t)

    /**
     * A missing entry compares unequal to Granted and yields false.
     */
    private fun isWriteGranted(map: HashMap<PermissionHelper.PermissionType, Peep.DevicePermissionState>) =
            (map[PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE] == Peep.DevicePermissionState.Granted)
}
