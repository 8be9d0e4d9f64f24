/*
 * Declares an empty Realm module through the RealmModule annotation.
 */
package co.alnoto.peeper.model

import io.realm.annotations.RealmModule

@RealmModule
open class PeeperRealmModule
