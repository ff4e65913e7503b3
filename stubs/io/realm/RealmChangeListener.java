// Stand-in for Realm's io.realm.RealmChangeListener: told after each transaction that changed the store.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
