/*
 * Looks up the icon and the two text views of a hotline row by id and stores them in the
 * HotlineViewHolder. Each lookup fails if its view is missing or has another type, and unbind
 * clears the same fields.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class HotlineViewHolder_ViewBinding implements Unbinder {
    private HotlineViewHolder target;

    public HotlineViewHolder_ViewBinding(HotlineViewHolder target, View source) {
        this.target = target;

        target.imgAction = Utils.findRequiredViewAsType(source, R.id.img_action, "field 'imgAction'", ImageView.class);
        target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
        target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        HotlineViewHolder target = this.target;
        // unbind may run only once; later calls throw because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgAction = null;
        target.txtDesc = null;
        target.txtNumber = null;
    }
}
