// Stand-in for Realm's io.realm.BaseRealm (obfuscated io.realm.a_2): the in-memory object store shared by every
// Realm instance of the process, with its write transactions.
package io.realm;

import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the objects of every Realm instance in one static in-memory map guarded by its own lock,
 * not in a database file. A write transaction snapshots each class's list so that cancelling puts
 * them back, and storing or deleting is allowed only inside a transaction.
 */
public abstract class BaseRealm implements java.io.Closeable {
    /** Objects kept per class, in insertion order. */
    static final Map<Class<?>, List<Object>> STORE = new LinkedHashMap<>();
    private static boolean inTransaction;
    /** The stored objects as they were when the write transaction began, put back if it is cancelled. */
    private static Map<Class<?>, List<Object>> beforeTransaction;

    private boolean closed;

    public boolean isInTransaction() {
        synchronized (STORE) {
            return inTransaction;
        }
    }

    public void beginTransaction() {
        checkIfValid();
        synchronized (STORE) {
            // A write already open on any instance of the process makes this throw. Realm would
            // instead make a write from another thread wait until the first one ends.
            if (inTransaction) {
                throw new IllegalStateException("The Realm is already in a write transaction");
            }
            inTransaction = true;
            beforeTransaction = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<Object>> entry : STORE.entrySet()) {
                beforeTransaction.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }

    /** Ends the write transaction, putting back the objects stored and removed in it. */
    public void cancelTransaction() {
        checkIfValid();
        synchronized (STORE) {
            if (!inTransaction) {
                throw new IllegalStateException("Changes cannot be cancelled outside a write transaction");
            }
            inTransaction = false;
            STORE.clear();
            STORE.putAll(beforeTransaction);
        }
    }

    public void commitTransaction() {
        checkIfValid();
        synchronized (STORE) {
            if (!inTransaction) {
                throw new IllegalStateException("Changes cannot be committed outside a write transaction");
            }
            inTransaction = false;
        }
    }

    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    void checkIfInTransaction() {
        checkIfValid();
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction");
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    /** Removes every object of every class. */
    public void deleteAll() {
        checkIfInTransaction();
        synchronized (STORE) {
            for (List<Object> objects : STORE.values()) {
                for (Object object : objects) {
                    markDeleted(object);
                }
            }
            STORE.clear();
        }
    }

    void delete(Object object) {
        checkIfInTransaction();
        synchronized (STORE) {
            List<Object> objects = STORE.get(object.getClass());
            if (objects != null) {
                for (int i = 0; i < objects.size(); i++) {
                    if (objects.get(i) == object) {
                        objects.remove(i);
                        break;
                    }
                }
            }
        }
        markDeleted(object);
    }

    private static void markDeleted(Object object) {
        if (object instanceof RealmObject) {
            ((RealmObject) object).deleted = true;
            ((RealmObject) object).realm = null;
        }
    }

    /** Keeps the object (and the objects it links to), replacing the one with the same primary key. */
    <E> E store(E object) {
        checkIfInTransaction();
        synchronized (STORE) {
            storeGraph(object, new IdentityHashMap<>());
        }
        return object;
    }

    private void storeGraph(Object object, IdentityHashMap<Object, Boolean> seen) {
        if (object == null || seen.put(object, Boolean.TRUE) != null) {
            return;
        }
        List<Object> objects = STORE.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
        Field key = primaryKey(object.getClass());
        int at = -1;
        for (int i = 0; i < objects.size(); i++) {
            Object other = objects.get(i);
            if (other == object || (key != null && read(key, object) != null && read(key, object).equals(read(key, other)))) {
                at = i;
                break;
            }
        }
        if (at >= 0) {
            // The object itself is kept, replacing an older one with an equal key, whereas Realm's
            // copy methods keep a managed copy.
            Object replaced = objects.set(at, object);
            if (replaced != object && replaced instanceof RealmObject) {
                ((RealmObject) replaced).realm = null;
            }
        } else {
            objects.add(object);
        }
        if (object instanceof RealmObject) {
            ((RealmObject) object).realm = this;
            ((RealmObject) object).deleted = false;
        }
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmModel) {
                storeGraph(value, seen);
            } else if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) {
                    if (item instanceof RealmModel) {
                        storeGraph(item, seen);
                    }
                }
            }
        }
    }

    <E> List<E> objectsOf(Class<E> clazz) {
        synchronized (STORE) {
            List<E> result = new ArrayList<>();
            for (Map.Entry<Class<?>, List<Object>> entry : STORE.entrySet()) {
                if (clazz.isAssignableFrom(entry.getKey())) {
                    for (Object object : entry.getValue()) {
                        result.add(clazz.cast(object));
                    }
                }
            }
            return result;
        }
    }

    static Field primaryKey(Class<?> clazz) {
        Field named = null;
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
            // A field named id serves as the key when no field is annotated, which Realm does not
            // do; there only a @PrimaryKey field is a key.
            if (named == null && field.getName().equals("id")) {
                named = field;
            }
        }
        return named;
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    result.add(field);
                }
            }
        }
        return result;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + clazz.getSimpleName());
    }

    static Object read(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
