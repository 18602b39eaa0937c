/*
 * Lists Article items, showing a loader row for any item whose isLoading() is true and an article
 * row otherwise. The layout id from getItemViewType doubles as the view type, so
 * onCreateViewHolder picks the holder by comparing it, and article rows get an ArticleListener,
 * which adds item actions to plain clicks.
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
import app.meta.student.ui.adapter.holder.ArticleViewHolder;
import app.meta.student.ui.adapter.holder.BasicViewHolder;

public final class ArticleAdapter2 extends ListAdapter<Article, RecyclerView.ViewHolder> {
    
    private ArticleListener<Article> listener;
    
    public ArticleAdapter2(ArticleListener<Article> listener) {
        super(new UniqueItemDiffCallback<>());
        this.listener = listener;
    }
    
    @Override
    public int getItemViewType(int position) {
        // A loading item can sit anywhere in the list; its own position, not a separate counter,
        // decides where the loader appears.
        return getItem(position).isLoading()? R.layout.list_item_loader : R.layout.item_article;
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loader rows have nothing to bind.
        if (holder instanceof BasicViewHolder)
            return;
        
        ((ArticleViewHolder) holder).setItem(getItem(position));
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        
        if (viewType == R.layout.list_item_loader) {
            View view = li.inflate(R.layout.list_item_loader, parent, false);
            return new BasicViewHolder(view);
        }
        else {
            View view = li.inflate(R.layout.item_article, parent, false);
            return new ArticleViewHolder(view, listener);
        }
    }
}
