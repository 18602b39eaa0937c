/*
 * Lists providers in a ListAdapter and adds a loader row while the loading flag is set: a
 * full-screen loader at position 0 when the list is empty, otherwise a smaller loader after the
 * last provider. showLoader, hideLoader and submitList all post their work to the main thread
 * through one handler, so it runs there in the order the calls were made. The loader index helpers
 * return -1 when their row is absent, and the show and hide methods use them to announce a single
 * insert or removal.
 */
package app.meta.student.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.domain.entity.Provider;
import app.meta.student.ui.adapter.holder.BasicViewHolder;
import app.meta.student.ui.adapter.holder.ProviderViewHolder;

import java.util.List;

public final class ProvidersAdapter extends ListAdapter<Provider, RecyclerView.ViewHolder> {
    
    /**
     * True while a loader row is counted in getItemCount; it is changed only inside work posted to
     * the main thread.
     */
    private boolean loading;
    
    private ArticleListener<Provider> listener;
    
    private Handler handler;
    
    public ProvidersAdapter(ArticleListener<Provider> listener) {
        super(new UniqueItemDiffCallback<>());
        
        this.listener = listener;
        
        handler = new Handler(Looper.getMainLooper());
    }
    
    private int fullScreenLoaderIndex() {
        // When the list is empty and loading, this and loaderIndex both give 0; getItemViewType
        // checks this one first, so the full-screen layout wins.
        if (loading && super.getItemCount() == 0)
            return 0;
        else
            return -1;
    }
    
    private int loaderIndex() {
        if (!loading)
            return -1;
        
        // With 5 providers the loader is row 5, just past the last provider.
        return super.getItemCount();
    }
    
    public void hideLoader() {
        handler.post(() -> {
            // Both indexes are read before loading is cleared, because each returns -1 once the
            // flag is false.
            int itemCount = fullScreenLoaderIndex();
            int index = loaderIndex();
    
            loading = false;
    
            // The full-screen position is tried first, since it and the loader index can both be 0
            // for an empty list.
            if (itemCount != -1) {
                notifyItemRemoved(itemCount);
            }
            else if (index != -1) {
                notifyItemRemoved(index);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        
        // 5 providers while loading give 6 rows; an empty list while loading gives 1 row.
        return loading? size+1 : size;
    }
    
    @Override
    public int getItemViewType(int position) {
        if (position == fullScreenLoaderIndex())
            return R.layout.item_provider_loader_full;
        else if (position == loaderIndex())
            return R.layout.item_provider_loader;
    
        return R.layout.item_provider;
    }
    
    public void showLoader() {
        handler.post(() -> {
            // Set first so that both index helpers report the new row's position.
            loading = true;
    
            int itemCount = fullScreenLoaderIndex();
            int index = loaderIndex();
    
            if (itemCount != -1) {
                notifyItemInserted(itemCount);
            }
            else if (index != -1) {
                notifyItemInserted(index);
            }
        });
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both loader layouts use BasicViewHolder and carry no provider.
        if (holder instanceof BasicViewHolder) {
            return;
        }
    
        ((ProviderViewHolder) holder).bind(getItem(position), position);
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        
        if (viewType == R.layout.item_provider_loader_full) {
            View view = li.inflate(R.layout.item_provider_loader_full, parent, false);
            
            return new BasicViewHolder(view);
        }
        else if (viewType == R.layout.item_provider_loader) {
            View view = li.inflate(R.layout.item_provider_loader, parent, false);
        
            return new BasicViewHolder(view);
        }
        else {
            View view = li.inflate(R.layout.item_provider, parent, false);
    
            return new ProviderViewHolder(view, listener);
        }
    }
    
    @Override
    public void submitList(List<Provider> list) {
        // Posted like the loader calls, so a list submitted after showLoader is applied after the
        // loader row is inserted.
        handler.post(() -> super.submitList(list));
    }
}
