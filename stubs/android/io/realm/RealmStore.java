// Stand-in for Realm Java 2.x (io.realm), written from the project's calls: no served Realm opens on the JVM.
// The in-memory store behind every Realm instance of one configuration name: tables of managed model objects,
// primary-key lookups, one writer at a time, rollback on cancelTransaction, live results refreshed after writes.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    final List<WeakReference<RealmResults<?>>> liveResults = new CopyOnWriteArrayList<>();
    volatile long version;
    private Map<Class<?>, List<RealmObject>> tablesBefore;
    private Map<RealmObject, Object[]> valuesBefore;

    static synchronized RealmStore forName(String name) {
        RealmStore store = STORES.get(name);
        if (store == null) {
            store = new RealmStore();
            STORES.put(name, store);
        }
        return store;
    }

    // ---- reflection over model classes

    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> list = FIELDS.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) continue;
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            FIELDS.put(clazz, list);
        }
        return list;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in class " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        return null;
    }

    /** The model class a field path segment leads to (the element type for lists), or null for a value field. */
    static Class<?> linkedClass(Field f) {
        if (RealmModel.class.isAssignableFrom(f.getType())) return f.getType();
        if (List.class.isAssignableFrom(f.getType())) {
            Type t = f.getGenericType();
            if (t instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof Class) return (Class<?>) arg;
            }
        }
        return null;
    }

    static Object get(Object obj, Field f) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new RealmException(e.toString(), e);
        }
    }

    static void set(Object obj, Field f, Object value) {
        try {
            if (value instanceof Number && !f.getType().isInstance(value)) value = convertNumber((Number) value, f.getType());
            f.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new RealmException(e.toString(), e);
        }
    }

    private static Object convertNumber(Number n, Class<?> type) {
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == short.class || type == Short.class) return n.shortValue();
        if (type == byte.class || type == Byte.class) return n.byteValue();
        if (type == double.class || type == Double.class) return n.doubleValue();
        if (type == float.class || type == Float.class) return n.floatValue();
        return n;
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new RealmException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    // ---- table access (callers hold the store's monitor)

    synchronized List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> t = tables.get(clazz);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(clazz, t);
        }
        return t;
    }

    synchronized List<RealmObject> rows(Class<?> clazz) {
        return new ArrayList<>(table(clazz));
    }

    synchronized RealmObject findByPrimaryKey(Class<?> clazz, Object value) {
        Field pk = primaryKey(clazz);
        if (pk == null) return null;
        for (RealmObject o : table(clazz)) {
            if (RealmQuery.same(get(o, pk), value)) return o;
        }
        return null;
    }

    synchronized void register(RealmObject obj) {
        obj.realmStore = this;
        obj.removed = false;
        table(obj.getClass()).add(obj);
        version++;
    }

    synchronized void remove(RealmObject obj) {
        if (obj.realmStore != this || obj.removed) return;
        table(obj.getClass()).remove(obj);
        obj.removed = true;
        // links to a deleted object are cleared, as Realm does
        for (List<RealmObject> t : tables.values()) {
            for (RealmObject o : t) {
                for (Field f : fields(o.getClass())) {
                    Object v = get(o, f);
                    if (v == obj) set(o, f, null);
                    else if (v instanceof List) {
                        List<?> l = (List<?>) v;
                        while (l.remove(obj)) { /* every occurrence */ }
                    }
                }
            }
        }
        version++;
    }

    synchronized void clear(Class<?> only) {
        for (Iterator<Map.Entry<Class<?>, List<RealmObject>>> it = tables.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Class<?>, List<RealmObject>> e = it.next();
            if (only != null && e.getKey() != only) continue;
            for (RealmObject o : e.getValue()) o.removed = true;
            e.getValue().clear();
        }
        if (only != null) {
            for (List<RealmObject> t : tables.values()) for (RealmObject o : t) for (Field f : fields(o.getClass())) {
                Object v = get(o, f);
                if (v instanceof RealmObject && ((RealmObject) v).removed) set(o, f, null);
                else if (v instanceof List) {
                    for (Iterator<?> li = ((List<?>) v).iterator(); li.hasNext(); ) {
                        Object x = li.next();
                        if (x instanceof RealmObject && ((RealmObject) x).removed) li.remove();
                    }
                }
            }
        }
        version++;
    }

    // ---- copying into the store

    @SuppressWarnings("unchecked")
    synchronized <E> E copyOrUpdate(E object, boolean update, Map<Object, RealmObject> cache) {
        RealmObject obj = (RealmObject) object;
        if (obj.realmStore == this && !obj.removed) return object;
        RealmObject done = cache.get(obj);
        if (done != null) return (E) done;
        Class<?> clazz = obj.getClass();
        Field pk = primaryKey(clazz);
        RealmObject target = null;
        if (pk != null) {
            Object key = get(obj, pk);
            target = findByPrimaryKey(clazz, key);
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Value already exists: " + key);
            }
        }
        // With update set and a class that has no primary key field, a new row is simply added.
        // Realm's copyToRealmOrUpdate rejects such a class with an IllegalArgumentException, a
        // check this method does not make.
        if (target == null) {
            target = (RealmObject) newInstance(clazz);
            register(target);
        }
        cache.put(obj, target);
        for (Field f : fields(clazz)) {
            set(target, f, managedValue(get(obj, f), update, cache));
        }
        version++;
        return (E) target;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object managedValue(Object v, boolean update, Map<Object, RealmObject> cache) {
        if (v instanceof RealmObject) {
            RealmObject o = (RealmObject) v;
            if (o.realmStore == this) return o.removed ? null : o;
            return copyOrUpdate(o, update && primaryKey(o.getClass()) != null, cache);
        }
        if (v instanceof RealmList) {
            RealmList list = new RealmList();
            for (Object e : (RealmList) v) {
                Object m = managedValue(e, update, cache);
                if (m != null) list.add(m);
            }
            return list;
        }
        return v;
    }

    /** Objects linked from managed objects while unmanaged are brought into the store, as Realm does when they are set. */
    synchronized void manageLinks() {
        // Until this runs, a field of a managed object keeps the very unmanaged instance that was
        // assigned to it, whereas Realm's generated setter copies such an object into the Realm at
        // the moment of assignment. Here each link is copied with copyOrUpdate, updating by
        // primary key where the class has one. Passes repeat until one changes nothing, because a
        // copy can carry further unmanaged links.
        Map<Object, RealmObject> cache = new IdentityHashMap<>();
        boolean changed = true;
        while (changed) {
            changed = false;
            for (List<RealmObject> t : new ArrayList<>(tables.values())) {
                for (RealmObject o : new ArrayList<>(t)) {
                    for (Field f : fields(o.getClass())) {
                        Object v = get(o, f);
                        if (v instanceof RealmObject) {
                            RealmObject l = (RealmObject) v;
                            if (l.realmStore != this || l.removed) {
                                set(o, f, l.removed && l.realmStore == this ? null : copyOrUpdate(l, primaryKey(l.getClass()) != null, cache));
                                changed = true;
                            }
                        } else if (v instanceof List) {
                            @SuppressWarnings("unchecked") List<Object> l = (List<Object>) v;
                            for (int i = l.size() - 1; i >= 0; i--) {
                                Object e = l.get(i);
                                if (e instanceof RealmObject && (((RealmObject) e).realmStore != this || ((RealmObject) e).removed)) {
                                    RealmObject r = (RealmObject) e;
                                    if (r.removed && r.realmStore == this) l.remove(i);
                                    else l.set(i, copyOrUpdate(r, primaryKey(r.getClass()) != null, cache));
                                    changed = true;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // ---- transactions

    synchronized void snapshot() {
        tablesBefore = new LinkedHashMap<>();
        valuesBefore = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
            tablesBefore.put(e.getKey(), new ArrayList<>(e.getValue()));
            for (RealmObject o : e.getValue()) {
                List<Field> fs = fields(o.getClass());
                Object[] values = new Object[fs.size() * 2];
                for (int i = 0; i < fs.size(); i++) {
                    Object v = get(o, fs.get(i));
                    values[i * 2] = v;
                    values[i * 2 + 1] = v instanceof List ? new ArrayList<>((List<?>) v) : null;
                }
                valuesBefore.put(o, values);
            }
        }
    }

    @SuppressWarnings("unchecked")
    synchronized void rollback() {
        if (tablesBefore == null) return;
        for (List<RealmObject> t : tables.values()) for (RealmObject o : t) o.removed = true;
        tables.clear();
        tables.putAll(tablesBefore);
        for (Map.Entry<RealmObject, Object[]> e : valuesBefore.entrySet()) {
            RealmObject o = e.getKey();
            o.removed = false;
            o.realmStore = this;
            List<Field> fs = fields(o.getClass());
            Object[] values = e.getValue();
            for (int i = 0; i < fs.size(); i++) {
                Object v = values[i * 2];
                if (v instanceof List) {
                    List<Object> l = (List<Object>) v;
                    l.clear();
                    l.addAll((List<Object>) values[i * 2 + 1]);
                }
                set(o, fs.get(i), v);
            }
        }
        dropSnapshot();
        version++;
    }

    synchronized void dropSnapshot() {
        tablesBefore = null;
        valuesBefore = null;
    }

    /**
     * Listeners run at once, one after another, on whichever thread calls this. Realm instead
     * delivers change notifications later, through the Looper of the thread that registered each
     * listener, and accepts listeners only on threads that have a Looper.
     */
    void notifyListeners() {
        for (WeakReference<RealmResults<?>> ref : liveResults) {
            RealmResults<?> r = ref.get();
            if (r == null) {
                liveResults.remove(ref);
            } else {
                r.notifyChanged();
            }
        }
    }
}
