// Stand-in for Realm's io.realm.RealmObject (obfuscated io.realm.b1_2): base of the objects kept in the store.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient BaseRealm realm;
    transient boolean deleted;

    /** Unmanaged objects and stored objects are valid; deleted ones are not. */
    public static boolean isValid(Object object) {
        if (object instanceof RealmObject) {
            return ((RealmObject) object).isValid();
        }
        return object != null;
    }

    public boolean isValid() {
        return !deleted && (realm == null || !realm.isClosed());
    }

    /** The store this object is kept in, or null while it is not stored. */
    public Realm getRealm() {
        return realm instanceof Realm ? (Realm) realm : null;
    }
}
