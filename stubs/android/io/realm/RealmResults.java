/*
 * Stand-in for Realm's RealmResults (stubs/: the served Realm needs Android native libraries):
 * the objects a query found, in the order they were first stored.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A fixed copy, not live like Realm's results.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(Collection<E> objects) {
        super(objects);
    }
}
