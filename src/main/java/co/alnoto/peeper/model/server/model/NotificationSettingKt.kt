/*
 * Declares PeepUniqueKey, the constant id shared by notification setting objects.
 */
@file:JvmName("NotificationSettingKt")

package co.alnoto.peeper.model.server.model

val PeepUniqueKey = "unique"
