/*
 * Displays SpecialFilterAttribute items, with ListAdapter diffing submitted lists through
 * UniqueItemDiffCallback. Each row is inflated from item_checked_filter_child and given the shared
 * click listener when it is created. On each bind, the item at that position is handed to its
 * SpecialFilterAttributeViewHolder.
 */
package app.meta.student.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.domain.entity.SpecialFilterAttribute;
import app.meta.student.ui.adapter.holder.SpecialFilterAttributeViewHolder;
import app.meta.student.ui.adapter.holder.BasicViewHolder;

import app.ui.list.ItemClickListener;

public final class SpecialFilterAttributeAdapter extends ListAdapter<SpecialFilterAttribute, RecyclerView.ViewHolder> {
    private final ItemClickListener<SpecialFilterAttribute> listener;

    public SpecialFilterAttributeAdapter(ItemClickListener<SpecialFilterAttribute> listener) {
        super(new UniqueItemDiffCallback());
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // BasicViewHolder rows carry no item, so they are left unbound.
        if (holder instanceof BasicViewHolder) return;
        ((SpecialFilterAttributeViewHolder) holder).setItem(getItem(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row gets the same layout and holder type, whatever viewType is.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checked_filter_child, parent, false);
        return new SpecialFilterAttributeViewHolder(view, listener);
    }
}
