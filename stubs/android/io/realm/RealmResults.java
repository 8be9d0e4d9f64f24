// Stand-in for Realm Java 2.x (io.realm), written from the project's calls: no served Realm opens on the JVM.
// Live results of a query: re-read from the store whenever it has changed; change listeners and asObservable()
// (RxJava 1, as Realm 2.x) are told after each commit, on the Looper of the thread that made the results.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final String[] sortFields;
    private final Sort[] sortOrders;
    private final Looper looper;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private List<E> data;
    private long seenVersion = -1;
    private boolean registered;

    RealmResults(RealmQuery<E> query, String[] sortFields, Sort[] sortOrders) {
        this.query = query;
        this.sortFields = sortFields;
        this.sortOrders = sortOrders;
        this.looper = Looper.myLooper();
        sync();
    }

    private List<E> sync() {
        // another thread's open transaction is not seen half-done: a read waits until it commits or is rolled back
        java.util.concurrent.locks.ReentrantLock write = query.realm.store.writeLock;
        // Realm's readers never wait for a writer; they keep seeing the last committed version.
        // Here a read on another thread blocks until that write lock is released.
        if (write.isLocked() && !write.isHeldByCurrentThread()) {
            write.lock();
            write.unlock();
        }
        return read();
    }

    private synchronized List<E> read() {
        long v = query.realm.store.version;
        // The version is compared on every access. A commit from any thread shows up at once, even
        // on a thread with no Looper. In Realm, results on a non-Looper thread change only after
        // refresh, and on a Looper thread only on a later event.
        if (data == null || v != seenVersion) {
            List<E> rows = query.evaluate();
            RealmQuery.sort(rows, sortFields, sortOrders);
            data = rows;
            seenVersion = v;
        }
        return data;
    }

    List<E> snapshotForQuery() {
        return new ArrayList<>(sync());
    }

    @Override
    public E get(int index) {
        return sync().get(index);
    }

    @Override
    public int size() {
        return sync().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(sync()).iterator();
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public boolean isValid() {
        return !query.realm.isClosed();
    }

    public E first() {
        List<E> d = sync();
        if (d.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return d.get(0);
    }

    public E first(E defaultValue) {
        List<E> d = sync();
        return d.isEmpty() ? defaultValue : d.get(0);
    }

    public E last() {
        List<E> d = sync();
        if (d.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return d.get(d.size() - 1);
    }

    public E last(E defaultValue) {
        List<E> d = sync();
        return d.isEmpty() ? defaultValue : d.get(d.size() - 1);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(query.realm, query.clazz, this);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(new RealmQuery<>(query.realm, query.clazz, this), new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public boolean deleteAllFromRealm() {
        Realm.checkInTransaction(query.realm.store);
        List<E> d = new ArrayList<>(sync());
        for (E e : d) query.realm.store.remove((RealmObject) e);
        return !d.isEmpty();
    }

    // ---- change notification

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        if (looper == null) throw new IllegalStateException("You can't register a listener from a non-Looper thread ");
        listeners.add(listener);
        synchronized (this) {
            if (!registered) {
                registered = true;
                query.realm.store.liveResults.add(new WeakReference<RealmResults<?>>(this));
            }
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // A null listener is ignored here, unlike Realm, which throws IllegalArgumentException for
        // it.
        listeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    void notifyChanged() {
        if (listeners.isEmpty() || looper == null) return;
        new Handler(looper).post(new Runnable() {
            public void run() {
                if (query.realm.isClosed()) return;
                for (RealmChangeListener<RealmResults<E>> l : listeners) l.onChange(RealmResults.this);
            }
        });
    }

    /** Emits these results now and again after every change; it never completes. */
    public Observable<RealmResults<E>> asObservable() {
        return Observable.create(new Action1<Emitter<RealmResults<E>>>() {
            public void call(final Emitter<RealmResults<E>> emitter) {
                final RealmChangeListener<RealmResults<E>> listener = new RealmChangeListener<RealmResults<E>>() {
                    public void onChange(RealmResults<E> element) {
                        emitter.onNext(element);
                    }
                };
                addChangeListener(listener);
                emitter.setCancellation(new Cancellable() {
                    public void cancel() {
                        removeChangeListener(listener);
                    }
                });
                emitter.onNext(RealmResults.this);
            }
        }, Emitter.BackpressureMode.LATEST);
    }
}
