// Stand-in for Realm Java's RealmList: a plain list field of a stored object (Gson fills it
// through the no-arg constructor).
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
