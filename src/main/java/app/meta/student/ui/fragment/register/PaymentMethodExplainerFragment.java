/*
 * Shows a one-button registration screen titled with the payment_settings string and built from
 * fragment_payment_method_explainer. The next button asks the PaymentMethodExplainerPresenter to
 * runAction. Navigation happens only in showConfirm, which opens the payment method list through
 * the Navigator.
 */
package app.meta.student.ui.fragment.register;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.core.presenter.register.PaymentMethodExplainerPresenter;
import app.meta.student.ui.payment.ConfirmActionView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.OnClick;

public final class PaymentMethodExplainerFragment extends ListenerFragment<PaymentMethodExplainerPresenter> implements ConfirmActionView {
    public static PaymentMethodExplainerFragment newInstance() {
        return new PaymentMethodExplainerFragment();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.payment_settings);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setListenerValue(R.drawable.ic_arrow_back);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payment_method_explainer;
    }

    @Override
    protected PaymentMethodExplainerPresenter createPresenter() {
        return PaymentMethodExplainerPresenter.create();
    }

    @Override
    public void showConfirm() {
        Navigator.getInstance().showPaymentMethodList();
    }

    @OnClick(R.id.payment_explainer_button_next)
    public void onNextButtonClicked() {
        getPresenter().runAction();
    }
}
