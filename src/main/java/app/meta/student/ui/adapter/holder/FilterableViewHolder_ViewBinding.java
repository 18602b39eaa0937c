/*
 * Looks up FilterableViewHolder's single required title text view. Clicks are not wired here,
 * because the holder sets itself as itemView's click listener. unbind nulls that field and throws
 * on a second call.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class FilterableViewHolder_ViewBinding implements Unbinder {
    private FilterableViewHolder target;

    public FilterableViewHolder_ViewBinding(FilterableViewHolder target, View source) {
        this.target = target;

        target.filterChildTitleTextView = Utils.findRequiredViewAsType(source, R.id.txt_filter_child_title, "field 'filterChildTitleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        FilterableViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterChildTitleTextView = null;
    }
}
