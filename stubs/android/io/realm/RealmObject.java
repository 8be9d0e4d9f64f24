// Stand-in for Realm Java 2.x (io.realm), written from the project's calls: no served Realm opens on the JVM.
// An in-memory store shared by every Realm instance of one configuration name; see Realm.java.
package io.realm;

/** Base of the model classes. An object is managed once it is in a store; a deleted one is no longer valid. */
public abstract class RealmObject implements RealmModel {
    transient RealmStore realmStore;
    transient boolean removed;

    public final boolean isValid() {
        return !removed;
    }

    public final boolean isLoaded() {
        return true;
    }

    public boolean isManaged() {
        return realmStore != null;
    }

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("This object is not managed by Realm, so it cannot be removed.");
        }
        if (removed) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        Realm.checkInTransaction(realmStore);
        realmStore.remove(this);
    }
}
