// Stand-in for Realm Java 2.x (io.realm), written from the project's calls: no served Realm opens on the JVM.
// The schema view a RealmMigration is handed; the in-memory store starts at the current schema, so no migration runs.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(Realm realm) {
        schema = new RealmSchema(realm.store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
