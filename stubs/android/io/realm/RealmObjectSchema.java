// Stand-in for Realm Java 2.x (io.realm), written from the project's calls: no served Realm opens on the JVM.
// The fields of one class: the model's own fields plus those added here, and transform over its stored objects.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final RealmStore store;
    private final Class<?> clazz;
    private final String className;
    private final Map<String, Boolean> addedFields = new HashMap<>();
    private final Set<String> nullable = new HashSet<>();
    private String primaryKey;

    RealmObjectSchema(RealmStore store, Class<?> clazz, String className) {
        this.store = store;
        this.clazz = clazz;
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public boolean hasField(String fieldName) {
        if (addedFields.containsKey(fieldName)) return true;
        if (clazz == null) return false;
        for (Field f : RealmStore.fields(clazz)) if (f.getName().equals(fieldName)) return true;
        return false;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (hasField(fieldName)) throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        // Only the field's name and whether it may be null are recorded. Realm adds a column that
        // every stored object then has; here no stored object gains the field.
        addedFields.put(fieldName, !fieldType.isPrimitive());
        if (!fieldType.isPrimitive()) nullable.add(fieldName);
        for (FieldAttribute a : attributes) if (a == FieldAttribute.PRIMARY_KEY) primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        if (hasField(fieldName)) throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        addedFields.put(fieldName, true);
        nullable.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        if (hasField(fieldName)) throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        addedFields.put(fieldName, false);
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        checkField(fieldName);
        if (primaryKey != null) throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
        primaryKey = fieldName;
        return this;
    }

    public boolean isNullable(String fieldName) {
        checkField(fieldName);
        if (nullable.contains(fieldName)) return true;
        if (clazz != null) {
            for (Field f : RealmStore.fields(clazz)) if (f.getName().equals(fieldName)) return !f.getType().isPrimitive();
        }
        return false;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean isNullable) {
        checkField(fieldName);
        if (isNullable) nullable.add(fieldName);
        else nullable.remove(fieldName);
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        // A schema with no model class has no stored objects here, so the function is never
        // applied. Realm would call it once for each object of that class.
        if (clazz == null) return this;
        List<RealmObject> rows;
        synchronized (store) {
            rows = new ArrayList<>(store.table(clazz));
        }
        for (RealmObject o : rows) function.apply(new DynamicRealmObject(o));
        return this;
    }

    private void checkField(String fieldName) {
        if (!hasField(fieldName)) throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
    }
}
