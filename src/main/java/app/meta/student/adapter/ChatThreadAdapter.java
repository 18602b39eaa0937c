/*
 * Lists chat threads through a ListAdapter diffed by unique id, rendering items whose isLoading()
 * is true as loader rows and the rest as thread rows with the click listener. getItemViewType
 * returns the layout id, onCreateViewHolder builds the matching holder from it, and
 * onBindViewHolder fills only thread rows.
 */
package app.meta.student.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.domain.entity.ChatThreadListItem;
import app.meta.student.ui.adapter.holder.BasicViewHolder;
import app.meta.student.ui.adapter.holder.ChatThreadViewHolder;

import app.ui.list.ItemClickListener;

public final class ChatThreadAdapter extends ListAdapter<ChatThreadListItem, RecyclerView.ViewHolder> {
    
    private ItemClickListener<ChatThreadListItem> listener;
    
    public ChatThreadAdapter(ItemClickListener<ChatThreadListItem> listener) {
        super(new UniqueItemDiffCallback<>());
        this.listener = listener;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Layout ids serve as view types, so RecyclerView recycles loader holders and thread
        // holders separately.
        return getItem(position).isLoading()? R.layout.list_item_loader : R.layout.item_chat_thread;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        
        if (viewType == R.layout.list_item_loader) {
            View view = li.inflate(R.layout.list_item_loader, parent, false);
            // The loader holder gets no listener and is never bound.
            return new BasicViewHolder(view);
        }
        else {
            View view = li.inflate(R.layout.item_chat_thread, parent, false);
            return new ChatThreadViewHolder(view, listener);
        }
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BasicViewHolder)
            return; // exit method!
    
        ((ChatThreadViewHolder) holder).setItem(getItem(position));
    }
}
