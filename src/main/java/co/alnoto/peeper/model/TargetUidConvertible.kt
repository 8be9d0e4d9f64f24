/*
 * A contract for types that can give a target user id string.
 */
package co.alnoto.peeper.model

interface TargetUidConvertible {
    fun targetUserId(): String
}
