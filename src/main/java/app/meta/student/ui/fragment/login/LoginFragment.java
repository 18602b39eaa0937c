/*
 * Landing screen of the login flow, where each button click either asks a SessionPresenter to act
 * or tells the Navigator singleton to open another screen directly. The presenter reports back
 * through the RefreshView callbacks, which here also navigate rather than showing any refresh
 * indicator. The layout is fragment_login, nothing is loaded on start and no title is set.
 */
package app.meta.student.ui.fragment.login;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presenter.verification.SessionPresenter;
import app.meta.student.presenter.view.drawer.RefreshView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.OnClick;

public final class LoginFragment extends ListenerFragment<SessionPresenter> implements RefreshView {
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void hideRefresh() {
        // The presenter's hide-refresh callback is used as the signal to open the forgot-password
        // screen.
        Navigator.getInstance().showForgotPassword();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected boolean shouldLoadOnStart() {
        return false;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected SessionPresenter createPresenter() {
        return SessionPresenter.create();
    }

    @OnClick
    void onChangedMobileNumberButtonClicked() {
        getPresenter().onSignInClick();
    }

    @OnClick
    void onForgotPasswordButtonClicked() {
        getPresenter().onSignUpClick();
    }

    @OnClick
    void onLoginWithEmailButtonClicked() {
        Navigator.getInstance().showSignInWithEmail();
    }

    @OnClick
    void onLoginWithPhoneNumberButtonClicked() {
        Navigator.getInstance().showEnterPhoneNumber();
    }

    @OnClick
    void onSignUpButtonClicked() {
        Navigator.getInstance().showEula();
    }

    @Override
    public void showRefresh() {
        // Opens the enter-email screen, passing the change-mobile-number string as its label.
        Navigator.getInstance().showEnterEmail(getString(R.string.change_mobile_number));
    }
}
