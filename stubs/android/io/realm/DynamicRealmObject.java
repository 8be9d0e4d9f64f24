// Stand-in for Realm Java 2.x (io.realm), written from the project's calls: no served Realm opens on the JVM.
// A stored object seen by field name; setting a name the model class does not declare changes nothing stored.
package io.realm;

import java.lang.reflect.Field;

public class DynamicRealmObject {
    private final RealmObject obj;

    DynamicRealmObject(RealmObject obj) {
        this.obj = obj;
    }

    private void put(String fieldName, Object value) {
        for (Field f : RealmStore.fields(obj.getClass())) {
            if (f.getName().equals(fieldName)) {
                RealmStore.set(obj, f, value instanceof DynamicRealmObject ? ((DynamicRealmObject) value).obj : value);
                return;
            }
        }
    }

    public void setBoolean(String fieldName, boolean value) {
        put(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        put(fieldName, value);
    }

    public void setLong(String fieldName, long value) {
        put(fieldName, value);
    }

    public void setString(String fieldName, String value) {
        put(fieldName, value);
    }

    public void setObject(String fieldName, DynamicRealmObject value) {
        put(fieldName, value);
    }

    public void setNull(String fieldName) {
        put(fieldName, null);
    }
}
