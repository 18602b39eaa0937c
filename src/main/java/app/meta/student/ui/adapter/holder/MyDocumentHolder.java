/*
 * Renders one signed-document row: who the document is with, its type name, when it was signed
 * and, for university consent, when it was declined. Only the send icon reports clicks to the item
 * listener; the row itself does not. Timestamps arrive as ISO strings, are parsed through
 * Formatters and are reformatted with one shared date pattern. Parse failures go to CrashReporter
 * and leave the text view unchanged.
 */
package app.meta.student.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.util.CrashReporter;
import app.meta.student.util.Formatters;
import app.meta.student.domain.entity.DocumentType;
import app.meta.student.domain.entity.Signature;

import butterknife.BindView;

import app.ui.list.BaseViewHolder;
import app.ui.list.ItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class MyDocumentHolder extends BaseViewHolder<Signature> {

    /**
     * The pattern prints month/day/four-digit year, then the hour without a leading zero, the
     * minutes and an AM/PM marker.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy h:mm a");
    @BindView(R.id.document_doctor_name_text)
    TextView documentDoctorNameText;
    @BindView(R.id.document_document_name_text)
    TextView documentDocumentNameText;
    @BindView(R.id.document_signed_date_text)
    TextView documentSignedDateText;
    @BindView(R.id.document_declined_date_text)
    TextView documentDeclinedDateText;
    @BindView(R.id.send_icon)
    ImageView sendIcon;

    public MyDocumentHolder(View itemView, ItemClickListener<Signature> listener) {
        super(itemView, listener);
        // Clearing the row listener leaves sendIcon as the only click target. sendIcon must
        // already be bound when the superclass constructor returns, or the next line fails.
        itemView.setOnClickListener(null);
        // only the send icon reports clicks, with the currently bound item
        sendIcon.setOnClickListener(v -> listener.onItemClick(item, getAdapterPosition()));
    }

    private void showSignedDate(String signedOn) {
        // An empty or null signedOn leaves the signed date text as it was.
        if (TextUtils.isEmpty(signedOn)) return;

        try {
            final Date signedOnDate = Formatters.parseIsoDateTime(signedOn);
            documentSignedDateText.setText(itemView.getContext().getString(R.string.signed_on_format,
                    dateFormat.format(signedOnDate)));
        } catch (ParseException e) {
            CrashReporter.report(e);
        }
    }

    /**
     * There is no empty check here; the caller calls this only when updatedAt is non-empty.
     */
    private void showDeclinedDate(final String declinedOn) {
        try {
            final Date declinedOnDate = Formatters.parseIsoDateTime(declinedOn);
            documentDeclinedDateText.setText(itemView.getContext().getString(R.string.declined_on_format,
                    dateFormat.format(declinedOnDate)));
        } catch (ParseException e) {
            CrashReporter.report(e);
        }
    }

    @Override
    public void bindItem(Signature model) {
        // The fixed document name label is used for an EULA without a provider and for any
        // university consent. Otherwise the provider name is shown when a provider is present.
        // When neither holds, the text keeps its previous value.
        if ((DocumentType.EULA.equals(DocumentType.fromServerString(model.getMetaDocument().getType()))
                && model.getProvider() == null)
                || DocumentType.UNIVERSITY_CONSENT.equals(DocumentType.fromServerString(model.getMetaDocument().getType()))) {
            documentDoctorNameText.setText(R.string.meta_document_name);
        } else if (model.getProvider() != null) {
            documentDoctorNameText.setText(Formatters.formatProviderName(model.getProvider()));
        }
        // The document name comes from the string resource id held by the DocumentType parsed from
        // the server type string.
        documentDocumentNameText.setText(itemView.getContext().getString(
                DocumentType.fromServerString(model.getMetaDocument().getType()).getId()));
        showSignedDate(model.getCreatedAt());

        // updatedAt is read as the decline time only for university consent documents; every other
        // type hides the declined line.
        if (DocumentType.UNIVERSITY_CONSENT.equals(DocumentType.fromServerString(model.getMetaDocument().getType()))
                && !TextUtils.isEmpty(model.getUpdatedAt())) {
            documentDeclinedDateText.setVisibility(View.VISIBLE);
            showDeclinedDate(model.getUpdatedAt());
        } else {
            documentDeclinedDateText.setVisibility(View.GONE);
        }
    }
}
