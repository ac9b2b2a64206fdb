// Stand-in for Realm's io.realm.Realm (obfuscated io.realm.m0_2): an in-memory object store. Every instance sees the
// same objects; writes happen inside a transaction; objects with the same primary key (a field annotated
// @PrimaryKey, else a field named "id") replace each other.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Realm extends BaseRealm {

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /** Stores the object, or updates the stored one with the same primary key; returns the stored object. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store(object);
    }

    /** Unmanaged copies of the stored objects, which stay readable after this instance is closed. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    /** An unmanaged copy of the stored object. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkIfValid();
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field field : fields(object.getClass())) {
                field.set(copy, read(field, object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Removes every stored object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkIfInTransaction();
        for (RealmModel object : objectsOf(clazz)) {
            delete(object);
        }
    }
}
