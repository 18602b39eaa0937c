/*
 * Binds the five views of a document row into MyDocumentHolder by id, checking that each has the
 * declared widget type, and clears them on unbind. It sets no click listeners, so the send icon's
 * listener comes from the holder itself.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class MyDocumentHolder_ViewBinding implements Unbinder {
    private MyDocumentHolder target;

    public MyDocumentHolder_ViewBinding(MyDocumentHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row layout or the view has the wrong
        // type; the message includes the quoted field name.
        target.documentDoctorNameText = Utils.findRequiredViewAsType(source, R.id.document_doctor_name_text, "field 'documentDoctorNameText'", TextView.class);
        target.documentDocumentNameText = Utils.findRequiredViewAsType(source, R.id.document_document_name_text, "field 'documentDocumentNameText'", TextView.class);
        target.documentSignedDateText = Utils.findRequiredViewAsType(source, R.id.document_signed_date_text, "field 'documentSignedDateText'", TextView.class);
        target.documentDeclinedDateText = Utils.findRequiredViewAsType(source, R.id.document_declined_date_text, "field 'documentDeclinedDateText'", TextView.class);
        target.sendIcon = Utils.findRequiredViewAsType(source, R.id.send_icon, "field 'sendIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyDocumentHolder target = this.target;
        // unbind runs at most once; the cleared target makes any repeat call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.documentDoctorNameText = null;
        target.documentDocumentNameText = null;
        target.documentSignedDateText = null;
        target.documentDeclinedDateText = null;
        target.sendIcon = null;
    }
}
