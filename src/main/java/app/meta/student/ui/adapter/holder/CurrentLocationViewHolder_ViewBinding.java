/*
 * Attaches a debouncing click listener to CurrentLocationViewHolder's required root view, which
 * forwards to onRootViewClicked, and keeps the view so that unbind can remove the listener later.
 * unbind throws on a second call, then clears the target and the listener.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CurrentLocationViewHolder_ViewBinding implements Unbinder {
    private CurrentLocationViewHolder target;

    private View rootView;

    public CurrentLocationViewHolder_ViewBinding(final CurrentLocationViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.root_view, "method 'onRootViewClicked'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRootViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is used directly here because no holder fields need clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        rootView.setOnClickListener(null);
        rootView = null;
    }
}
