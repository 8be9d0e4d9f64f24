/*
 * Wraps Android runtime permission checks. hasPermission reports whether a context currently holds
 * a permission string, and PermissionType maps five manifest permissions to and from their string
 * names.
 */
package co.alnoto.peeper.calendar

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

object PermissionHelper {
    private val writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    private val readSmsPermission = Manifest.permission.READ_SMS
    private val readContactsPermission = Manifest.permission.READ_CONTACTS

    fun getWriteStoragePermission(): String {
        return writeStoragePermission
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        // Only PERMISSION_GRANTED yields true; any other result, such as denied, gives false.
        return android.support.v4.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    enum class PermissionType(private val permString: String) {
        WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        READ_SMS(Manifest.permission.READ_SMS),
        READ_CONTACTS(Manifest.permission.READ_CONTACTS),
        CAMERA(Manifest.permission.CAMERA),
        READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE);

        fun getPermString(): String {
            return permString
        }

        companion object {
            fun fromPermString(permString: String): PermissionType {
                // first throws NoSuchElementException when no constant carries the given string,
                // so only the five listed permissions can be converted back.
                return PermissionType.values().first { it.getPermString() == permString }
            }
        }
    }
}
