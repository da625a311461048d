// Stand-in for Realm Java's RealmObjectProxy. The in-memory store makes no proxies, so no object
// implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
