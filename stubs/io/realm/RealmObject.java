// Stand-in for Realm's io.realm.RealmObject (obfuscated io.realm.b1_2): base of the objects kept in the store.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient BaseRealm realm;
    transient boolean deleted;

    /**
     * Unmanaged objects and stored objects are valid; deleted ones are not. Every instance sees the same objects, so
     * closing the instance that stored an object leaves the object readable.
     */
    public static boolean isValid(Object object) {
        if (object instanceof RealmObject) {
            return ((RealmObject) object).isValid();
        }
        return object != null;
    }

    public boolean isValid() {
        return !deleted;
    }

    /** The store this object is kept in (an open instance), or null while it is not stored. */
    public Realm getRealm() {
        if (!(realm instanceof Realm)) {
            return null;
        }
        return realm.isClosed() ? Realm.getDefaultInstance() : (Realm) realm;
    }
}
