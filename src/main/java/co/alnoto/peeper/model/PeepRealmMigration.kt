/*
 * Upgrades a stored Realm schema step by step, from whatever version it holds to the current
 * layout. migrate moves a local version counter through a chain of if blocks. Each block applies
 * one change and hands the counter to the next, so a database at version 0 passes through every
 * block in order. Each step first checks whether its field or class already exists, so a schema
 * that already has it is left as is. Where a field is added, transform gives the existing objects
 * a starting value.
 */
package co.alnoto.peeper.model

import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class PeepRealmMigration: RealmMigration {
    /**
     * Realm calls this when the schema version stored on disk is older than the configured one;
     * oldVersion is the stored version, and newVersion plays no part in choosing which steps run.
     */
    override fun migrate(realm: DynamicRealm?, oldVersion: Long, newVersion: Long) {
        Logger.debug(FeatureFlag.RealmDB, "realm migrate oldVersion=$oldVersion, newVersion=$newVersion")

        realm?.schema?.apply {
            // Shadows the parameter so each step can advance it; with oldVersion 2, the first two
            // blocks are skipped and the blocks for 2 through 6 run in turn.
            var oldVersion = oldVersion

            if (oldVersion == 0L) {
                get("PeepRealmChat")?.apply {
                    if (!hasField("styleRequireTimeStamp")) {
                        // Existing chats get both style flags set to true rather than the Boolean
                        // default of false.
                        addField("styleRequireTimeStamp", Boolean::class.java)
                            .addField("styleRequireProfile", Boolean::class.java)
                            .transform {
                                it.setBoolean("styleRequireTimeStamp", true)
                                it.setBoolean("styleRequireProfile", true)
                            }
                    }
                }
                // Advances even when the PeepRealmChat class is absent, so later steps still run.
                oldVersion++
            }
            if (oldVersion == 1L) {
                get("PeepRealmUser")?.apply {
                    if (!hasField("lastChatRoom")) {
                        // Links each user to a chat room; existing users start with no room.
                        addRealmObjectField("lastChatRoom", get("PeepRealmChatRoom"))
                            .transform {
                                it.setObject("lastChatRoom", null)
                            }
                    }
                }
                oldVersion++
            }
            if (oldVersion == 2L) {
                get("PeepRealmChat")?.apply {
                    // Existing chats are given type 1.
                    if (!hasField("type")) {
                        addField("type", Int::class.java)
                            .transform {
                                it.setInt("type", 1)
                            }
                    }
                }
                oldVersion++
            }
            if (oldVersion == 3L) {
                // Classes are created in this order because PeepRealmMemoryDaily and
                // PeepRealmMemoryMonthly link to PeepRealmMemoryMeta, and PeepRealmMemoryMonthly
                // also lists PeepRealmMemoryDay, so those targets must exist first.
                if (get("PeepRealmMemorySlot") == null) {
                    create("PeepRealmMemorySlot")
                        .addField("uid", String::class.java)
                        .addPrimaryKey("uid")
                        .addField("used", Int::class.java)
                        .addField("max", Int::class.java)
                        .addField("isUnlimit", Int::class.java)
                }
                if (get("PeepRealmMemoryMeta") == null) {
                    // The three counters are made nullable right after being added, so they can
                    // hold no value instead of zero.
                    create("PeepRealmMemoryMeta")
                        .addField("memId", String::class.java)
                        .addPrimaryKey("memId")
                        .addField("viewCnt", Int::class.java)
                        .addField("imageCnt", Int::class.java)
                        .addField("chatCnt", Int::class.java)
                        .setNullable("viewCnt", true)
                        .setNullable("imageCnt", true)
                        .setNullable("chatCnt", true)
                        .addField("dayaryCnt", Int::class.java)
                        .addField("title", String::class.java)
                        .addField("createdAt", Long::class.java)
                        .transform {
                            it.setString("title", null)
                        }
                }
                if (get("PeepRealmMemoryDay") == null) {
                    create("PeepRealmMemoryDay")
                        .addField("day", String::class.java)
                        .addPrimaryKey("day")
                        .addField("timeMillis", Long::class.java)
                }
                if (get("PeepRealmMemoryDaily") == null) {
                    create("PeepRealmMemoryDaily")
                        .addField("id", String::class.java)
                        .addPrimaryKey("id")
                        .addRealmObjectField("meta", get("PeepRealmMemoryMeta"))
                        .addRealmListField(
                            "shared_images",
                            get("PeepRealmImage")
                        )
                        .transform {
                            it.setObject("PeepRealmMemoryMeta", null)
                        }
                }
                if (get("PeepRealmMemoryMonthly") == null) {
                    create("PeepRealmMemoryMonthly")
                        .addField("id", String::class.java)
                        .addPrimaryKey("id")
                        .addField("date", Long::class.java)
                        .addRealmObjectField("meta", get("PeepRealmMemoryMeta"))
                        .addRealmListField(
                            "days",
                            get("PeepRealmMemoryDay")
                        )
                        .transform {
                            it.setObject("PeepRealmMemoryMeta", null)
                        }
                }
                oldVersion++
            }

            // Where the counters are not nullable, they are made nullable here and existing rows
            // are cleared to null; counters that are already nullable are left untouched.
            if (oldVersion == 4L) {
                get("PeepRealmMemoryMeta")?.apply {
                    if (!isNullable("viewCnt")) {
                        setNullable("viewCnt", true)
                            .transform {
                                it.setNull("viewCnt")
                            }
                    }
                    if (!isNullable("imageCnt")) {
                        setNullable("imageCnt", true)
                            .transform {
                                it.setNull("imageCnt")
                            }
                    }
                    if (!isNullable("chatCnt")) {
                        setNullable("chatCnt", true)
                            .transform {
                                it.setNull("chatCnt")
                            }
                    }
                }
                oldVersion++
            }

            if (oldVersion == 5L) {
                get("PeepRealmChatRoom")?.apply {
                    if (!hasField("isDeleted")) {
                        // Existing chat rooms start as not deleted.
                        addField("isDeleted", Boolean::class.java)
                            .transform {
                                it.setBoolean("isDeleted", false)
                            }
                    }
                }
                oldVersion++
            }

            if (oldVersion == 6L) {
                // compoundKey is the primary key, and imageId is indexed to speed queries that
                // filter by image.
                if (get("PeepRealmConfirmedImage") == null) {
                    create("PeepRealmConfirmedImage")
                        .addField("compoundKey", String::class.java)
                        .addPrimaryKey("compoundKey")
                        .addField("userId", String::class.java)
                        .addField("imageId", String::class.java, FieldAttribute.INDEXED)
                        .addField("isConfirmed", Boolean::class.java)
                }
            }
        }
    }
}
