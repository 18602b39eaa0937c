package app.ui.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Raw-typed holder for rows with nothing to show: setItem still stores the item and clicks still
 * reach the listener.
 */
public class DefaultItemHolder extends BaseViewHolder {

    public DefaultItemHolder(@NonNull View view, @Nullable ItemClickListener listener) {
        super(view, listener);
    }

    @Override
    public void bindItem(@NonNull Object item) {
        // Default view holder doesn't attempt to bind item
    }
}
