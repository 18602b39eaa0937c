/*
 * Fills a credential row with the license number, type and region of a Credential. It hands the
 * base class a null listener and has no click handler of its own.
 */
package app.meta.student.ui.adapter.holder;

import app.meta.student.R;
import android.view.View;
import android.widget.TextView;

import app.meta.student.domain.entity.Credential;

import butterknife.BindView;

import app.ui.list.BaseViewHolder;

public final class CredentialViewHolder extends BaseViewHolder<Credential> {
    @BindView(R.id.credential_license_number_text)
    TextView numberText;
    @BindView(R.id.credential_region_text)
    TextView regionText;
    @BindView(R.id.credential_license_type_text)
    TextView typeText;

    public CredentialViewHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void bindItem(Credential item) {
        numberText.setText(item.getLicenseNumber());
        typeText.setText(item.getLicenseType());
        regionText.setText(item.getRegion());
    }
}
