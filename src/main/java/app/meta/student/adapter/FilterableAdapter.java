/*
 * Shows Filterable items as checked filter rows in a ListAdapter diffed by unique id, each row
 * built with the shared click listener and filled through bind.
 */
package app.meta.student.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;

import app.meta.student.R;
import app.meta.student.domain.entity.Filterable;
import app.meta.student.ui.adapter.holder.FilterableViewHolder;

import app.ui.list.ItemClickListener;

public final class FilterableAdapter extends ListAdapter<Filterable, FilterableViewHolder> {
    
    private ItemClickListener<Filterable> listener;
    
    public FilterableAdapter(ItemClickListener<Filterable> listener) {
        super(new UniqueItemDiffCallback<>());
        
        this.listener = listener;
    }
    
    @Override
    public void onBindViewHolder(@NonNull FilterableViewHolder filterableViewHolder, int position) {
        filterableViewHolder.bind(getItem(position));
    }
    
    @NonNull
    @Override
    public FilterableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single view type is used, so every row comes from item_checked_filter_child.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checked_filter_child, parent, false);
        return new FilterableViewHolder(view, listener);
    }
}
