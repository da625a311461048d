// Stand-in for Realm Java's RealmModel: the marker of the classes that can be stored.
package io.realm;

public interface RealmModel {
}
