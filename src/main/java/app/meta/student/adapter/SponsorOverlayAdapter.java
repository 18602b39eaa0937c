/*
 * Lays out Sponsorship items in item_sponsor_overlay rows that split one fixed total width among
 * themselves. The width comes in at construction. Each holder gets its share of the width and the
 * listener when created, and receives its item on bind.
 */
package app.meta.student.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.domain.entity.Sponsorship;
import app.meta.student.ui.adapter.holder.SponsorOverlayViewHolder;

import app.ui.list.ItemClickListener;

public final class SponsorOverlayAdapter extends ListAdapter<Sponsorship, RecyclerView.ViewHolder> {
    private final ItemClickListener<Sponsorship> listener;
    /**
     * Width to divide among the rows, set once in the constructor.
     */
    private int totalWidth;

    public SponsorOverlayAdapter(int totalWidth, ItemClickListener<Sponsorship> listener) {
        super(new UniqueItemDiffCallback());
        this.totalWidth = totalWidth;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((SponsorOverlayViewHolder) holder).setItem(this.getItem(position));
    }

    /**
     * The share is worked out from the item count at the moment the holder is created, using
     * integer division, so 1000 over 3 items gives 333 each.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The available width is shared equally between all items.
        final int itemWidth = totalWidth / getItemCount();
        return new SponsorOverlayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sponsor_overlay, parent, false),
                itemWidth, listener);
    }
}
