/*
 * Shows a fixed explainer before the insurance form, with a back arrow and a next button.
 * Navigation to the form depends on the ActionPresenter answering runAction with showReceipt, so
 * the presenter decides whether and when the form opens.
 */
package app.meta.student.ui.fragment.register;

import android.view.View;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presenter2.ActionPresenter;
import app.meta.student.ui.payment.ActionView;
import app.meta.student.ui.fragment.base.ListenerFragment;

/**
 * Explainer shown before the insurance form. The next button only asks the presenter to act; the form
 * opens when the presenter calls showReceipt back.
 */
public final class InsuranceExplainerFragment extends ListenerFragment<ActionPresenter> implements ActionView {
    public static InsuranceExplainerFragment newInstance() {
        return new InsuranceExplainerFragment();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.insurance_settings);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setListenerValue(R.drawable.ic_arrow_back);
        View nextButton = getView().findViewById(R.id.insurance_explainer_button_next);
        // No navigation happens here; the only way forward is the presenter calling showReceipt.
        nextButton.setOnClickListener(v -> getPresenter().runAction());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_insurance_explainer;
    }

    @Override
    protected ActionPresenter createPresenter() {
        return ActionPresenter.create();
    }

    @Override
    public void showReceipt() {
        // Opens the insurance form through the shared Navigator, where this explainer can be
        // returned to with back.
        Navigator.getInstance().showAddInsuranceInfo();
    }
}
