// Stand-in for Realm Java's Sort: the order of RealmResults.sort.
package io.realm;

public enum Sort {
    ASCENDING
}
