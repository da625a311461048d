// Stand-in for Realm Java's RealmObject: base of the stored classes. It has no fields, so Gson
// sees only the subclass's own.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
