// Stand-in for Realm's io.realm.RealmModel (the Realm object store library): marks a class the store can keep.
package io.realm;

public interface RealmModel {
}
