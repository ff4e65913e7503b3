// Stand-in for Realm's io.realm.OrderedRealmCollection: an ordered list of stored objects.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E extends RealmObject> extends List<E> {
}
