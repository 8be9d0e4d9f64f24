// Stand-in for Realm Java 2.x (io.realm), written from the project's calls: no served Realm opens on the JVM.
// Conditions over the stored objects of one model class; a field name may be a path through links ("meta.memId",
// "lastChatRoom.id"), and through a list field it matches when any element matches, as in Realm.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmModel> {
    interface Condition {
        boolean matches(Object obj);
    }

    final Realm realm;
    final Class<E> clazz;
    private final List<Condition> conditions;
    private final RealmResults<E> source;

    RealmQuery(Realm realm, Class<E> clazz) {
        this(realm, clazz, null);
    }

    RealmQuery(Realm realm, Class<E> clazz, RealmResults<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = new ArrayList<>();
        this.source = source;
    }

    // ---- conditions

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addValueCondition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addValueCondition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addValueCondition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addValueCondition(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return addValueCondition(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return addValueCondition(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return addValueCondition(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return addValueCondition(fieldName, value, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return addCompare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return addCompare(fieldName, value, 1, true);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return addCompare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return addCompare(fieldName, value, -1, true);
    }

    public RealmQuery<E> isNull(final String fieldName) {
        checkPath(fieldName);
        conditions.add(new Condition() {
            public boolean matches(Object obj) {
                for (Object v : values(obj, fieldName)) if (v == null) return true;
                return false;
            }
        });
        return this;
    }

    public RealmQuery<E> isNotNull(final String fieldName) {
        checkPath(fieldName);
        conditions.add(new Condition() {
            public boolean matches(Object obj) {
                for (Object v : values(obj, fieldName)) if (v != null) return true;
                return false;
            }
        });
        return this;
    }

    public RealmQuery<E> beginsWith(final String fieldName, final String prefix) {
        checkPath(fieldName);
        conditions.add(new Condition() {
            public boolean matches(Object obj) {
                for (Object v : values(obj, fieldName)) if (v instanceof String && ((String) v).startsWith(prefix)) return true;
                return false;
            }
        });
        return this;
    }

    private RealmQuery<E> addValueCondition(final String fieldName, final Object value, final boolean equal) {
        // Only the path is checked. A value of the wrong type for the field simply fails to match
        // here, where Realm throws IllegalArgumentException for the type mismatch.
        checkPath(fieldName);
        conditions.add(new Condition() {
            public boolean matches(Object obj) {
                boolean any = false;
                for (Object v : values(obj, fieldName)) if (same(v, value)) any = true;
                return equal == any;
            }
        });
        return this;
    }

    private RealmQuery<E> addCompare(final String fieldName, final long value, final int sign, final boolean orEqual) {
        checkPath(fieldName);
        conditions.add(new Condition() {
            public boolean matches(Object obj) {
                for (Object v : values(obj, fieldName)) {
                    // Values that are not numbers are skipped, so a comparison on a String or
                    // boolean field matches nothing instead of throwing, as it would in Realm.
                    if (!(v instanceof Number)) continue;
                    int c = Double.compare(((Number) v).doubleValue(), (double) value);
                    if (c == sign || (orEqual && c == 0)) return true;
                }
                return false;
            }
        });
        return this;
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a.equals(b);
    }

    private void checkPath(String path) {
        Class<?> c = clazz;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length; i++) {
            Field f = RealmStore.field(c, parts[i]);
            if (i < parts.length - 1) {
                c = RealmStore.linkedClass(f);
                if (c == null) {
                    throw new IllegalArgumentException("Invalid query: field '" + parts[i] + "' in '" + path + "' is not a link");
                }
            }
        }
    }

    /** The values a field path reaches from one object (several through a list). */
    static List<Object> values(Object obj, String path) {
        List<Object> current = new ArrayList<>();
        current.add(obj);
        for (String part : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) continue;
                Object v = RealmStore.get(o, RealmStore.field(o.getClass(), part));
                if (v instanceof RealmList) next.addAll((List<?>) v);
                else next.add(v);
            }
            current = next;
        }
        return current;
    }

    // ---- results

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> out = new ArrayList<>();
        List<?> rows = source != null ? source.snapshotForQuery() : realm.store.rows(clazz);
        for (Object o : rows) {
            boolean ok = true;
            for (Condition c : conditions) {
                if (!c.matches(o)) {
                    ok = false;
                    break;
                }
            }
            if (ok) out.add((E) o);
        }
        return out;
    }

    public long count() {
        return evaluate().size();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, null);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        checkPath(fieldName);
        return new RealmResults<>(this, new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public E findFirst() {
        List<E> all = evaluate();
        return all.isEmpty() ? null : all.get(0);
    }

    static <T> void sort(List<T> list, final String[] fields, final Sort[] orders) {
        if (fields == null) return;
        Collections.sort(list, new Comparator<T>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(T a, T b) {
                for (int i = 0; i < fields.length; i++) {
                    List<Object> va = values(a, fields[i]);
                    List<Object> vb = values(b, fields[i]);
                    Object x = va.isEmpty() ? null : va.get(0);
                    Object y = vb.isEmpty() ? null : vb.get(0);
                    int c;
                    if (x == null || y == null) c = x == y ? 0 : (x == null ? -1 : 1);
                    else if (x instanceof Number && y instanceof Number) c = Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                    else c = ((Comparable) x).compareTo(y);
                    if (c != 0) return orders[i] == Sort.DESCENDING ? -c : c;
                }
                return 0;
            }
        });
    }
}
