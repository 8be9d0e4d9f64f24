/*
 * Picks the write-external-storage state out of the stored permission map, so savePhoto can choose
 * between requesting access, offering settings, or doing nothing.
 */
package co.alnoto.peeper.controller.fragment.camera

import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.model.Peep
import io.reactivex.functions.Function
import java.util.HashMap

object WriteStatusMapper : Function<HashMap<PermissionHelper.PermissionType, Peep.DevicePermissionState>, Peep.DevicePermissionState> {
    override fun apply(t: HashMap<PermissionHelper.PermissionType, Peep.DevicePermissionState>) = getWriteStatus(t)

    /**
     * An absent entry is reported as Unknown, which savePhoto treats the same as Denied.
     */
    private fun getWriteStatus(map: HashMap<PermissionHelper.PermissionType, Peep.DevicePermissionState>): Peep.DevicePermissionState =
            map[PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE] ?: Peep.DevicePermissionState.Unknown
}
