// Stand-in for Realm Java: an in-memory database, shared by every Realm of the process, that keeps
// copies of the stored objects by class name in insertion order.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    /** Rows by class name. Every access holds its lock. */
    static final Map<String, List<RealmModel>> STORE = new HashMap<>();

    private boolean closed;

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    public boolean isEmpty() {
        synchronized (STORE) {
            for (List<RealmModel> rows : STORE.values()) {
                if (!rows.isEmpty()) return false;
            }
            return true;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (STORE) {
            transaction.execute(this);
        }
    }

    /**
     * Runs the transaction at once, then hands the outcome to onSuccess or onError on the calling
     * thread's Looper (directly when the thread has none).
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        Runnable callback;
        try {
            executeTransaction(transaction);
            callback = onSuccess::onSuccess;
        } catch (Throwable e) {
            callback = () -> onError.onError(e);
        }
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(callback);
        } else {
            callback.run();
        }
    }

    /**
     * Stores a copy of each object: it replaces the row with the same primary key, or is added
     * last, as every row of a class without a @PrimaryKey is.
     */
    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        synchronized (STORE) {
            for (RealmModel object : objects) {
                RealmModel copy = copy(object);
                List<RealmModel> rows = STORE.computeIfAbsent(object.getClass().getName(), name -> new ArrayList<>());
                int index = -1;
                Field key = primaryKey(object.getClass());
                if (key != null) {
                    Object value = get(copy, key.getName());
                    for (int i = 0; i < rows.size() && index < 0; i++) {
                        if (value != null && value.equals(get(rows.get(i), key.getName()))) index = i;
                    }
                }
                if (index >= 0) {
                    rows.set(index, copy);
                } else {
                    rows.add(copy);
                }
            }
        }
    }

    static void remove(RealmModel row) {
        synchronized (STORE) {
            List<RealmModel> rows = STORE.get(row.getClass().getName());
            if (rows != null) rows.removeIf(stored -> stored == row);
        }
    }

    static Object get(Object row, String field) {
        try {
            return row.getClass().getField(field).get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + field + " in " + row.getClass().getName(), e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    /** A copy of the public fields; a list field becomes a new RealmList, empty for null. */
    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            E copy = (E) object.getClass().getConstructor().newInstance();
            for (Field field : object.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                Object value = field.get(object);
                if (field.getType() == RealmList.class) {
                    RealmList<Object> list = new RealmList<>();
                    if (value != null) list.addAll((Collection<?>) value);
                    value = list;
                }
                field.set(copy, value);
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
