/*
 * Shows each collection as a one-line text row and turns a tap into one of two listener calls: a
 * collection with nested children opens those children, one without asks for its product list by
 * handle.
 */
package com.weldevio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldevio.model.shopSettings.Collection;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Collection> collections;
    private CollectionClickListener listener;
    private boolean switchView = true;

    public interface CollectionClickListener {
        void getProductsList(String handle, String title);
        void getInnerCollection(List<Collection> collections, String title, int pos);
    }

    public CollectionAdapter(ArrayList<Collection> collections, String textColor, CollectionClickListener listener) {
        this.collections = collections;
        this.listener = listener;
    }

    /**
     * Takes effect only for view holders created after the call, since gravity is set in
     * onCreateViewHolder and not when binding.
     */
    public void setSwitchView(boolean switchView) { this.switchView = switchView; }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        view.setGravity(switchView ? Gravity.START : Gravity.CENTER);
        // Anonymous subclass because RecyclerView.ViewHolder is abstract; no extra fields are
        // needed as binding casts itemView directly.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Collection collection = collections.get(position);
        ((TextView) holder.itemView).setText(collection.title);
        holder.itemView.setOnClickListener(view -> {
            // A null child list, not an empty one, picks the leaf case; an empty non-null list
            // still opens an inner screen with no rows.
            if (collection.collections != null) {
                listener.getInnerCollection(collection.collections, collection.title, position);
            } else {
                listener.getProductsList(collection.handle, collection.title);
            }
        });
    }

    @Override
    public int getItemCount() { return collections.size(); }
}
