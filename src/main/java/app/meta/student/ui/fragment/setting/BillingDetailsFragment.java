package app.meta.student.ui.fragment.setting;

import android.os.Bundle;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.domain.entity.StudentCharge;
import app.meta.student.presentation.profile.StudentChargeDetailPresenter;
import app.meta.student.ui.charge.BillingDetailsView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;

/**
 * Shows one charge's fields as text the presenter has already formatted; this class does no
 * formatting of its own.
 */
public final class BillingDetailsFragment extends ListenerFragment<StudentChargeDetailPresenter> implements BillingDetailsView {
    @BindView(R.id.billing_detail_name_text)
    TextView nameTextView;
    @BindView(R.id.billing_detail_practice_text)
    TextView practiceTextView;
    @BindView(R.id.billing_detail_amount_text)
    TextView amountTextView;
    @BindView(R.id.billing_detail_payment_method_text)
    TextView paymentMethodTextView;
    @BindView(R.id.billing_detail_paid_on_text)
    TextView paidOnTextView;
    @BindView(R.id.billing_detail_summary_text)
    TextView summaryTextView;

    /**
     * Create Presenter
     * @return {@link StudentChargeDetailPresenter}
     */
    @Override
    protected StudentChargeDetailPresenter createPresenter() {
        // The key must match the one newInstance writes; a fragment built without newInstance has
        // null arguments and throws here.
        return StudentChargeDetailPresenter.create(getArguments().getParcelable("STUDENT_CHARGE"));
    }

    /**
     * Instantiate View
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        setListenerFlag(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_billing_details;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.transaction_details);
    }

    /**
     * Show name
     * @param name name
     */
    @Override
    public void showChargeName(String name) {
        nameTextView.setText(name);
    }

    /**
     * Show practice name
     * @param practice practice name
     */
    @Override
    public void showChargeError(String practice) {
        practiceTextView.setText(practice);
    }

    /**
     * Show amount
     * @param amount amount
     */
    @Override
    public void showChargeAmount(String amount) {
        amountTextView.setText(amount);
    }

    /**
     * Show paid on date
     * @param date paid on date
     */
    @Override
    public void showChargeDate(String date) {
        paidOnTextView.setText(date);
    }

    /**
     * Show payment summary
     * @param summary payment summary
     */
    @Override
    public void setChargeNote(String summary) {
        summaryTextView.setText(summary);
    }

    /**
     * Show payment method
     * @param method payment method
     */
    @Override
    public void showChargeStatus(String method) {
        paymentMethodTextView.setText(method);
    }

    /**
     * Create a new instance of BillingDetailsFragment
     * @param charge student charge
     * @return {@link BillingDetailsFragment}
     */
    public static BillingDetailsFragment newInstance(StudentCharge charge) {
        BillingDetailsFragment fragment = new BillingDetailsFragment();
        Bundle args = new Bundle();
        // The key is shared with createPresenter, so renaming it in one place alone breaks the
        // presenter lookup.
        args.putParcelable("STUDENT_CHARGE", charge);
        fragment.setArguments(args);
        return fragment;
    }
}
