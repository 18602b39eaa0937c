/*
 * Shows Searchable items in a RecyclerView, with ListAdapter diffing each submitted list through
 * UniqueItemDiffCallback. Every row is inflated from item_searchable and bound with its item and
 * position, and each holder receives the click listener and the query held when it is created.
 */
package app.meta.student.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;

import app.meta.student.R;
import app.meta.student.domain.entity.Searchable;
import app.meta.student.ui.adapter.holder.SearchableViewHolder;

import app.ui.list.ItemClickListener;

public final class SearchableAdapter extends ListAdapter<Searchable, SearchableViewHolder> {
    private ItemClickListener<Searchable> listener;
    private String query;

    public SearchableAdapter(ItemClickListener<Searchable> listener) {
        super(new UniqueItemDiffCallback());
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchableViewHolder holder, int position) {
        // The holder gets the adapter position along with the item.
        holder.bind(getItem(position), position);
    }

    @NonNull
    @Override
    public SearchableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchable, parent, false);
        return new SearchableViewHolder(view, listener, query);
    }

    /**
     * Stores the new query, then redraws every row so each holder's bind runs again.
     */
    public void setQuery(String query) {
        this.query = query;
        this.notifyDataSetChanged();
    }
}
