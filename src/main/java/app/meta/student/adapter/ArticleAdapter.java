/*
 * Binds Article items to quick-tip rows, diffed by unique id through ListAdapter, and every holder
 * it creates is a QuickTipViewHolder that gets the click listener.
 */
package app.meta.student.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.domain.entity.Article;
import app.meta.student.ui.adapter.holder.BasicViewHolder;
import app.meta.student.ui.adapter.holder.QuickTipViewHolder;

import app.ui.list.ItemClickListener;

public final class ArticleAdapter extends ListAdapter<Article, RecyclerView.ViewHolder> {
    
    private ItemClickListener<Article> listener;
    
    public ArticleAdapter(ItemClickListener<Article> listener) {
        super(new UniqueItemDiffCallback<>());
        
        this.listener = listener;
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of BasicViewHolder type carry no item and are left unbound; any other holder is
        // cast to QuickTipViewHolder.
        if (holder instanceof BasicViewHolder)
            return;
        
        ((QuickTipViewHolder) holder).setItem(getItem(position));
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is no getItemViewType override, so one view type is used and the item_quick_tip
        // layout serves every row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_tip, parent, false);
        return new QuickTipViewHolder(view, listener);
    }
}
