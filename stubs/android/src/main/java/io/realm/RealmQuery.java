// Stand-in for Realm Java's RealmQuery: conditions on public fields, all of which must hold.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return equal(field, value);
    }

    private RealmQuery<E> equal(String field, Object value) {
        conditions.add(row -> {
            Object stored = Realm.get(row, field);
            return stored == null ? value == null : stored.equals(value);
        });
        return this;
    }

    public RealmQuery<E> greaterThan(String field, int value) {
        conditions.add(row -> ((Number) Realm.get(row, field)).doubleValue() > value);
        return this;
    }

    /** The matching rows in insertion order. */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // Unlike Realm Java, whose findAll returns live results that follow later writes, this
        // stub copies the rows that match at call time into a fixed list.
        RealmResults<E> results = new RealmResults<>();
        synchronized (Realm.STORE) {
            List<RealmModel> rows = Realm.STORE.get(clazz.getName());
            if (rows == null) return results;
            for (RealmModel row : rows) {
                boolean match = true;
                for (Predicate<Object> condition : conditions) {
                    match = match && condition.test(row);
                }
                if (match) results.add((E) row);
            }
        }
        return results;
    }
}
