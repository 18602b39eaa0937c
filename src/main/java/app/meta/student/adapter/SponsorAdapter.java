/*
 * Displays Sponsorship items in item_sponsor rows, with ListAdapter diffing submitted lists
 * through UniqueItemDiffCallback. Each SponsorViewHolder gets the shared click listener when
 * created and its item on every bind.
 */
package app.meta.student.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.domain.entity.Sponsorship;
import app.meta.student.ui.adapter.holder.SponsorViewHolder;

import app.ui.list.ItemClickListener;

public final class SponsorAdapter extends ListAdapter<Sponsorship, RecyclerView.ViewHolder> {
    private final ItemClickListener<Sponsorship> listener;

    public SponsorAdapter(ItemClickListener<Sponsorship> listener) {
        super(new UniqueItemDiffCallback());
        this.listener = listener;
    }

    /**
     * The cast holds because onCreateViewHolder only ever builds SponsorViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SponsorViewHolder) holder).setItem(this.getItem(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SponsorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sponsor, parent, false), listener);
    }
}
