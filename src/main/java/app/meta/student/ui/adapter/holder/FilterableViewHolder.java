/*
 * Shows one Filterable as a filter entry that can be toggled. bind sets its name and a checked or
 * normal style from isSelected, and a tap on the whole row flips both the style and the item's
 * selected flag before notifying the listener. The item itself holds the selection state, so a
 * rebind after scrolling restores the look from it. The holder is its own click listener, set on
 * itemView in the constructor.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.domain.entity.Filterable;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.list.ItemClickListener;

/**
 * Filter ViewHolder
 */
public final class FilterableViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    /**
     * Both colors are used as backgrounds of the title text and are resolved once in the
     * constructor.
     */
    private int checkedTextColor;
    private int normalTextColor;

    @BindView(R.id.txt_filter_child_title)
    TextView filterChildTitleTextView;
    private ItemClickListener<Filterable> listener;
    private Filterable filterable;

    public FilterableViewHolder(View itemView, ItemClickListener<Filterable> listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);

        this.checkedTextColor = ContextCompat.getColor(itemView.getContext(), R.color.bg_text_checked);
        this.normalTextColor = ContextCompat.getColor(itemView.getContext(), R.color.bg_text_normal);
    }

    private void applyNormalStyle() {
        filterChildTitleTextView.setTextAppearance(R.style.txtFilterGroup);
        filterChildTitleTextView.setBackgroundColor(normalTextColor);
        // Zero ids remove any tick drawable left from the checked style.
        filterChildTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void applyCheckedStyle() {
        filterChildTitleTextView.setTextAppearance(R.style.txtFilterGroupChecked);
        filterChildTitleTextView.setBackgroundColor(checkedTextColor);
        filterChildTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vc_done_check_tick_selected, 0);

    }

    public void bind(Filterable filterable) {
        this.filterable = filterable;
        filterChildTitleTextView.setText(filterable.getDisplayName());
        if (filterable.isSelected()) {
            applyCheckedStyle();
        } else {
            applyNormalStyle();
        }
    }

    @Override
    public void onClick(View view) {
        // bind must have run first, because filterable is null until then.
        if (this.filterable.isSelected()) {
            applyNormalStyle();
            this.filterable.setSelected(false);
        } else {
            applyCheckedStyle();
            this.filterable.setSelected(true);
        }
        // The listener receives the item after its flag has changed, so it sees the new selection.
        listener.onItemClick(filterable, getAdapterPosition());
    }
}
