/*
 * Lists hotlines in a ListAdapter diffed by unique id, inflating every row as a hotline row that
 * receives the click listener.
 */
package app.meta.student.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.domain.entity.Hotline;
import app.meta.student.ui.adapter.holder.BasicViewHolder;
import app.meta.student.ui.adapter.holder.HotlineViewHolder;

import app.ui.list.ItemClickListener;

public final class HotlineAdapter extends ListAdapter<Hotline, RecyclerView.ViewHolder> {
    
    private ItemClickListener<Hotline> listener;
    
    public HotlineAdapter(ItemClickListener<Hotline> listener) {
        super(new UniqueItemDiffCallback<>());
        this.listener = listener;
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of BasicViewHolder type carry no item, so binding is skipped for them; every
        // other holder is cast to HotlineViewHolder.
        if (holder instanceof BasicViewHolder)
            return; // exit method!
    
        ((HotlineViewHolder) holder).setItem(getItem(position));
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no getItemViewType override there is one view type and one layout for all rows.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotline, parent, false);
        return new HotlineViewHolder(view, listener);
    }
}
