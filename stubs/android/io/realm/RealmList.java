// Stand-in for Realm Java 2.x (io.realm), written from the project's calls: no served Realm opens on the JVM.
// An in-memory store shared by every Realm instance of one configuration name; see Realm.java.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/** A list field of a model class; the store brings the objects added to a managed object's list into the Realm. */
public class RealmList<E extends RealmModel> extends ArrayList<E> {
    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super();
        for (E e : objects) add(e);
    }

    RealmList(Collection<E> objects) {
        super(objects);
    }
}
