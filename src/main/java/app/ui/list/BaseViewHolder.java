/*
 * Base RecyclerView holder that binds ButterKnife views, keeps the current item and reports clicks
 * on the whole row to an optional listener, along with the item and its layout position.
 */
package app.ui.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * List Items View Holder
 */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Nullable
    protected M item;

    @Nullable
    protected ItemClickListener<M> listener;

    public BaseViewHolder(@NonNull View view, @Nullable ItemClickListener<M> listener) {
        super(view);
        this.listener = listener;
        ButterKnife.bind(this, view);
        view.setOnClickListener(this);
    }

    @CallSuper
    public void setItem(@NonNull M item) {
        // Stored before bindItem, so a click reports the last item set; overrides must call super,
        // or clicks report an old or null item.
        this.item = item;
        bindItem(item);
    }

    public abstract void bindItem(@NonNull M item);

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }

        listener.onItemClick(item, getLayoutPosition());
    }
}
