// Stand-in for Realm's io.realm.RealmList (obfuscated io.realm.w0_2): a list field of a stored object, here a java.util list.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }

    public boolean isValid() {
        return true;
    }
}
