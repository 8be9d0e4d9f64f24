/*
 * Maps the device permission map to true only when CAMERA is Granted. A missing entry or any other
 * state gives false.
 */
package co.alnoto.peeper.controller.fragment.camera

import co.alnoto.peeper.calendar.PermissionHelper.PermissionType
import co.alnoto.peeper.model.Peep.DevicePermissionState

import io.reactivex.functions.Function

import java.util.HashMap

internal object CameraPermissionFilter : Function<HashMap<PermissionType, DevicePermissionState>, Boolean> {
    override fun apply(it: HashMap<PermissionType, DevicePermissionState>): Boolean {

        return it[PermissionType.CAMERA] == DevicePermissionState.Granted
    }
}
