/*
 * Binds and releases the view fields of ProvidersListFragment. The constructor looks up each id in
 * the inflated layout and writes it into the fragment's package-private fields, failing when an id
 * is missing or has the wrong type. unbind nulls those fields again and may be called only once.
 */
package app.meta.student.ui.fragment.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ProvidersListFragment_ViewBinding implements Unbinder {
    private ProvidersListFragment target;

    public ProvidersListFragment_ViewBinding(ProvidersListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.providerTitleText = Utils.findRequiredViewAsType(source, R.id.providers_text, "field 'providerTitleText'", TextView.class);
        target.providerListEmptyTextView = Utils.findRequiredViewAsType(source, R.id.provider_list_empty_text, "field 'providerListEmptyTextView'", TextView.class);
        target.rootViewGroup = Utils.findRequiredViewAsType(source, R.id.providers_root, "field 'rootViewGroup'", ViewGroup.class);
        // divider is bound as a plain View, so no type check is made.
        target.divider = Utils.findRequiredView(source, R.id.providers_divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        ProvidersListFragment target = this.target;
        // A second unbind throws, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.recyclerView = null;
        target.providerTitleText = null;
        target.providerListEmptyTextView = null;
        target.rootViewGroup = null;
        target.divider = null;
    }
}
