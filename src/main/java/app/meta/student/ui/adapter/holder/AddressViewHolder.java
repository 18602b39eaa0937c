/*
 * Displays one autocomplete place suggestion as a primary and a secondary line of text, with
 * alternating row backgrounds, and reports taps on the row to an ItemClickListener.
 * ButterKnife.bind in the constructor fills the text views and wires the root view click. bind
 * must run before a click so that the current place is known.
 */
package app.meta.student.ui.adapter.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.domain.places.AutocompletePlace;

import app.ui.list.ItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public final class AddressViewHolder extends RecyclerView.ViewHolder {
    private ItemClickListener<AutocompletePlace> listener;
    @BindView(R.id.primary_address)
    TextView primaryAddressTextView;
    @BindView(R.id.secondary_address)
    TextView secondaryAddressTextView;
    private int alternateColor;
    private AutocompletePlace address;

    public AddressViewHolder(View itemView, ItemClickListener<AutocompletePlace> listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        // Resolved once per holder, so each bind only chooses between this color and white.
        this.alternateColor = ContextCompat.getColor(itemView.getContext(), R.color.list_item_alternate_color);
    }

    public void bind(AutocompletePlace address, int position) {
        this.address = address;
        primaryAddressTextView.setText(address.getPrimaryText());
        secondaryAddressTextView.setText(address.getSecondaryText());
        // Even positions get the alternate color and odd ones white: rows 0 and 2 are tinted, row
        // 1 is plain.
        itemView.setBackgroundColor(position % 2 == 0 ? alternateColor : Color.WHITE);
    }

    @OnClick(R.id.root_view)
    public void onRootViewClicked() {
        listener.onItemClick(address, getAdapterPosition());
    }
}
