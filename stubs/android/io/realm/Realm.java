// Stand-in for Realm Java 2.x (io.realm), written from the project's calls: no served Realm opens on the JVM.
// Every Realm instance of one configuration name shares one in-memory store (RealmStore): managed objects are the
// stored instances themselves, so a write to one is seen through every query and link; primary keys come from the
// model's @PrimaryKey field; one write transaction at a time, rolled back by cancelTransaction; results and their
// observables are refreshed after each commit. Nothing is written to disk, so a migration never has to run.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Each instance is a handle on the RealmStore shared by its configuration's path: beginTransaction
 * takes the store's write lock and snapshots it so cancelTransaction can roll back, and
 * commitTransaction manages links, bumps the version, unlocks, then notifies listeners.
 */
public class Realm implements Closeable {
    private static RealmConfiguration defaultConfiguration;
    /** The app's files folder from init, where a configuration's Realm file lies. */
    static java.io.File filesDir;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.forName(configuration.getPath());
    }

    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Unlike Realm, which keeps one reference-counted instance per thread and configuration,
        // this stub returns a new instance on every call, and an instance may be used from any
        // thread.
        return new Realm(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    /** Drops everything stored under the configuration's name (the in-memory store stands for the Realm file). */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // Unlike Realm, which refuses to delete a Realm that still has open instances, this stub
        // clears the store regardless, waiting only for a running write transaction, and always
        // returns true.
        RealmStore store = RealmStore.forName(configuration.getPath());
        store.writeLock.lock();
        try {
            store.clear(null);
        } finally {
            store.writeLock.unlock();
        }
        return true;
    }

    // ---- queries

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    // ---- writes

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkInTransaction(store);
        if (RealmStore.primaryKey(clazz) != null) {
            throw new RealmException("'" + clazz.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        E obj = RealmStore.newInstance(clazz);
        store.register((RealmObject) obj);
        return obj;
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction(store);
        Field pk = RealmStore.primaryKey(clazz);
        if (pk == null) {
            throw new IllegalStateException(clazz.getSimpleName() + " has no primary key defined");
        }
        if (store.findByPrimaryKey(clazz, primaryKeyValue) != null) {
            throw new RealmPrimaryKeyConstraintException("Value already exists: " + primaryKeyValue);
        }
        E obj = RealmStore.newInstance(clazz);
        RealmStore.set(obj, pk, primaryKeyValue);
        store.register((RealmObject) obj);
        return obj;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkNotNull(object);
        checkInTransaction(store);
        return store.copyOrUpdate(object, false, new IdentityHashMap<Object, RealmObject>());
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkNotNull(object);
        checkInTransaction(store);
        checkHasPrimaryKey(object.getClass());
        return store.copyOrUpdate(object, true, new IdentityHashMap<Object, RealmObject>());
    }

    public void insertOrUpdate(RealmModel object) {
        checkNotNull(object);
        checkInTransaction(store);
        store.copyOrUpdate(object, RealmStore.primaryKey(object.getClass()) != null, new IdentityHashMap<Object, RealmObject>());
    }

    /** Sets the fields named in the JSON object on the object with its primary key, creating it when absent. */
    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, String json) {
        checkInTransaction(store);
        checkHasPrimaryKey(clazz);
        if (json == null) return null;
        JsonElement element = new JsonParser().parse(json);
        if (!element.isJsonObject()) {
            throw new RealmException("Could not create Json object from string");
        }
        return fromJson(clazz, element.getAsJsonObject(), new Gson());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private <E> E fromJson(Class<E> clazz, JsonObject json, Gson gson) {
        Field pk = RealmStore.primaryKey(clazz);
        E obj = null;
        if (pk != null) {
            if (!json.has(pk.getName())) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '" + pk.getName() + "'.");
            }
            Object key = gson.fromJson(json.get(pk.getName()), pk.getGenericType());
            obj = (E) store.findByPrimaryKey(clazz, key);
            if (obj == null) obj = (E) createObject((Class) clazz, key);
        } else {
            obj = (E) createObject((Class) clazz);
        }
        for (Field f : RealmStore.fields(clazz)) {
            if (f == pk || !json.has(f.getName())) continue;
            JsonElement v = json.get(f.getName());
            Class<?> linked = RealmStore.linkedClass(f);
            if (v.isJsonNull()) {
                if (RealmList.class.isAssignableFrom(f.getType())) ((RealmList) RealmStore.get(obj, f)).clear();
                else RealmStore.set(obj, f, null);
            } else if (linked != null && RealmList.class.isAssignableFrom(f.getType())) {
                RealmList list = new RealmList();
                JsonArray array = v.getAsJsonArray();
                for (JsonElement e : array) list.add(fromJson(linked, e.getAsJsonObject(), gson));
                RealmStore.set(obj, f, list);
            } else if (linked != null) {
                RealmStore.set(obj, f, fromJson(linked, v.getAsJsonObject(), gson));
            } else {
                RealmStore.set(obj, f, gson.fromJson(v, f.getGenericType()));
            }
        }
        return obj;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction(store);
        store.clear(clazz);
    }

    public void deleteAll() {
        checkInTransaction(store);
        store.clear(null);
    }

    // ---- transactions

    public void beginTransaction() {
        checkOpen();
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        store.snapshot();
    }

    public void commitTransaction() {
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        try {
            store.manageLinks();
            store.dropSnapshot();
            store.version++;
        } finally {
            store.writeLock.unlock();
        }
        store.notifyListeners();
    }

    public void cancelTransaction() {
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        try {
            store.rollback();
        } finally {
            store.writeLock.unlock();
        }
    }

    public boolean isInTransaction() {
        return store.writeLock.isHeldByCurrentThread();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof Error) throw (Error) e;
            throw new RealmException("Error during transaction.", e);
        }
    }

    // ---- lifecycle

    @Override
    public void close() {
        // Close only marks this handle, which makes where and beginTransaction throw; the store
        // and every other instance stay usable, unlike Realm, where each close counts down the
        // thread's shared instance and the last one frees it.
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    // ---- checks

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    static void checkInTransaction(RealmStore store) {
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static void checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    private static void checkHasPrimaryKey(Class<?> clazz) {
        if (RealmStore.primaryKey(clazz) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.toString());
        }
    }
}
