// Stand-in for Realm's io.realm.RealmObject (Realm's native library runs on Android devices only).
// Model classes extend it; the stand-in store keeps them by Java serialization.
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {
}
