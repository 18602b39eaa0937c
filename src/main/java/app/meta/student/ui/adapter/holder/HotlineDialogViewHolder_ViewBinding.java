/*
 * Connects a HotlineDialogViewHolder to its inflated layout. The constructor looks up the list and
 * close views by id, stores the list in the holder and routes close clicks to
 * onCloseHotlineButtonClicked. unbind reverses both steps, and it can run only once.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HotlineDialogViewHolder_ViewBinding implements Unbinder {
    private HotlineDialogViewHolder target;

    /**
     * Kept so that unbind can detach the click listener set here.
     */
    private View imgCloseView;

    public HotlineDialogViewHolder_ViewBinding(final HotlineDialogViewHolder target, View source) {
        this.target = target;

        View view;
        target.listHotline = Utils.findRequiredViewAsType(source, R.id.list_hotline, "field 'listHotline'", RecyclerView.class);
        // findRequiredView throws an exception that names this description when the layout lacks
        // the view.
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseHotlineButtonClicked'");
        imgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseHotlineButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HotlineDialogViewHolder target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listHotline = null;

        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
    }
}
