/*
 * Represents a fixed current-location row with no item data. A tap on its root view, wired by
 * ButterKnife.bind, calls the listener with a null item and position 0.
 */
package app.meta.student.ui.adapter.holder;

import app.meta.student.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ui.list.ItemClickListener;

public final class CurrentLocationViewHolder extends RecyclerView.ViewHolder {
    private ItemClickListener<?> listener;

    public CurrentLocationViewHolder(View itemView, ItemClickListener<?> listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    @OnClick(R.id.root_view)
    public void onRootViewClicked() {
        listener.onItemClick(null, 0);
    }
}
