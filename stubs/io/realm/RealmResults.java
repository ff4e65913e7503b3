// Stand-in for Realm's io.realm.RealmResults: a live, optionally sorted view of the matching objects.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmResults<E extends RealmObject> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, Object> conditions;
    private final String sortField;

    RealmResults(Realm realm, Class<E> clazz, Map<String, Object> conditions, String sortField) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = conditions;
        this.sortField = sortField;
    }

    public RealmResults<E> sort(String fieldName) {
        return new RealmResults<>(realm, clazz, conditions, fieldName);
    }

    @SuppressWarnings("unchecked")
    private List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (RealmObject object : realm.objectsOf(clazz)) {
            boolean matches = true;
            for (Map.Entry<String, Object> condition : conditions.entrySet()) {
                matches &= Objects.equals(Realm.fieldValue(object, condition.getKey()), condition.getValue());
            }
            if (matches) {
                rows.add((E) object);
            }
        }
        if (sortField != null) {
            rows.sort(Comparator.comparing(object -> (Comparable<Object>) Realm.fieldValue(object, sortField)));
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public void deleteAllFromRealm() {
        // Removes matches without checking for a transaction, unlike Realm, which throws
        // IllegalStateException outside a write transaction.
        realm.objectsOf(clazz).removeAll(rows());
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // Accepts a null listener, unlike Realm, which throws IllegalArgumentException.
        realm.listeners.add(() -> listener.onChange(this));
    }
}
