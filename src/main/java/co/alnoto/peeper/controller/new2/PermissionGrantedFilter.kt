/*
 * Predicate over a permission-state map that passes only when WRITE_EXTERNAL_STORAGE maps to
 * Granted. A missing entry reads as null and fails, as does any other state, and other permissions
 * in the map are ignored.
 */
package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.model.Peep

import io.reactivex.functions.Predicate

import java.util.HashMap

object PermissionGrantedFilter : Predicate<HashMap<PermissionHelper.PermissionType, Peep.DevicePermissionState>> {
    override fun test(t: HashMap<PermissionHelper.PermissionType, Peep.DevicePermissionState>): Boolean {
        return isStorageGranted(t)
    }

    fun isStorageGranted(it: HashMap<PermissionHelper.PermissionType, Peep.DevicePermissionState>): Boolean {
        return it[PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE] == Peep.DevicePermissionState.Granted
    }
}
