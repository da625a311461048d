// Stand-in for Realm Java's RealmResults: the rows a query found, in store order; the delete
// methods remove them from the store too.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmModel> extends ArrayList<E> {
    RealmResults() {
    }

    /** A copy sorted in ascending order, the one Sort; rows with equal values keep their order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String field, Sort sortOrder) {
        RealmResults<E> sorted = new RealmResults<>();
        sorted.addAll(this);
        sorted.sort((a, b) -> ((Comparable) Realm.get(a, field)).compareTo(Realm.get(b, field)));
        return sorted;
    }

    public boolean deleteAllFromRealm() {
        if (isEmpty()) return false;
        for (E row : this) {
            Realm.remove(row);
        }
        clear();
        return true;
    }

    public boolean deleteFirstFromRealm() {
        if (isEmpty()) return false;
        Realm.remove(remove(0));
        return true;
    }
}
