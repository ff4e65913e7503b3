/*
 * Generic base that keeps one ordered Realm collection and answers item lookups and the row count
 * from it, leaving view holders and binding to subclasses. When autoUpdate is set and the
 * collection is a RealmResults, a change listener redraws every row after each change; any other
 * collection is read but not watched.
 */
package com.zalnovio.util;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * RecyclerView adapter over stored Realm objects. With autoUpdate the rows follow every
 * transaction that changes the data.
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmObject, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private final OrderedRealmCollection<T> data;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate, boolean updateOnModification) {
        this.data = data;
        // notifyDataSetChanged rebinds every row, so changes show without per-item animations.
        if (autoUpdate && data instanceof RealmResults) {
            ((RealmResults<T>) data).addChangeListener(results -> notifyDataSetChanged());
        }
    }

    public T getItem(int position) {
        // Positions index the collection directly and must be below getItemCount.
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
