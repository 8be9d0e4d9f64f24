// Stand-in for Realm Java 2.x (io.realm), written from the project's calls: no served Realm opens on the JVM.
// Class schemas by simple class name, over the stored model classes.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final RealmStore store;
    private final Map<String, RealmObjectSchema> created = new HashMap<>();

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    public RealmObjectSchema get(String className) {
        RealmObjectSchema s = created.get(className);
        if (s != null) return s;
        synchronized (store) {
            for (Class<?> c : store.tables.keySet()) {
                if (c.getSimpleName().equals(className)) return new RealmObjectSchema(store, c, className);
            }
        }
        return null;
    }

    public RealmObjectSchema create(String className) {
        if (get(className) != null) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema s = new RealmObjectSchema(store, null, className);
        created.put(className, s);
        return s;
    }
}
