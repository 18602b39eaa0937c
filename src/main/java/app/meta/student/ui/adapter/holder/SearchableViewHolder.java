/*
 * Lists one searchable entry by its display name and stripes rows with alternating background
 * colours. Row taps go to an ItemClickListener with the bound entry and its adapter position.
 */
package app.meta.student.ui.adapter.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.domain.entity.Searchable;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.list.ItemClickListener;

public final class SearchableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.searchable_text)
    TextView nameText;

    private int alternateColor;
    private ItemClickListener<Searchable> listener;
    private Searchable searchable;

    /**
     * layout chooses how lines are handled: "text_wrap" allows up to 1000 lines, and any other
     * value, including null, shows a single line that ends in an ellipsis.
     */
    public SearchableViewHolder(View itemView, ItemClickListener<Searchable> listener, String layout) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.listener = listener;
        itemView.setOnClickListener(this);
        alternateColor = ContextCompat.getColor(itemView.getContext(), R.color.list_item_alternate_color);
        if ("text_wrap".equals(layout)) {
            nameText.setMaxLines(1000);
        } else {
            nameText.setMaxLines(1);
            nameText.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void bind(Searchable searchable, int position) {
        this.searchable = searchable;

        nameText.setText(searchable.getDisplayName());
        // Even positions get the alternate colour and odd ones get white, so positions 0 and 2 are
        // tinted and positions 1 and 3 are white.
        itemView.setBackgroundColor(position % 2 == 0 ? alternateColor : Color.WHITE);

    }

    @Override
    public void onClick(View view) {
        // Reports the last bound searchable; listener must be non-null, or the click throws.
        listener.onItemClick(searchable, getAdapterPosition());
    }
}
