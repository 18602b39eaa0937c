/*
 * Shows a one-button registration screen titled with the government_id string and built from
 * fragment_legal_explainer. The next button asks the LegalExplainerPresenter to runAction. The
 * screen moves on only when showRefund is called, which sends the Navigator to the legal-ID
 * registration screen.
 */
package app.meta.student.ui.fragment.register;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.core.presenter.register.LegalExplainerPresenter;
import app.meta.student.ui.payment.RefundView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.OnClick;

public final class LegalExplainerFragment extends ListenerFragment<LegalExplainerPresenter> implements RefundView {
    public static LegalExplainerFragment newInstance() {
        return new LegalExplainerFragment();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.government_id);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setListenerValue(R.drawable.ic_arrow_back);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_legal_explainer;
    }

    @Override
    protected LegalExplainerPresenter createPresenter() {
        return LegalExplainerPresenter.create();
    }

    @OnClick(R.id.legal_explainer_button_next)
    public void onNextButtonClicked() {
        // This method doesn't navigate itself; the move to the next screen waits for a call to
        // showRefund.
        getPresenter().runAction();
    }

    @Override
    public void showRefund() {
        Navigator.getInstance().showRegisterLegalId();
    }
}
