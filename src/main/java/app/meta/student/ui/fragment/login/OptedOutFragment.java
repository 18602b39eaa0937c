package app.meta.student.ui.fragment.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presenter.verification.CompletionPresenter;
import app.meta.student.presenter.view.drawer.ListView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Explains the opted-out state and offers to send the opt-in message or return to login.
 */
public final class OptedOutFragment extends ListenerFragment<CompletionPresenter> implements
        ListView {
    @BindView TextView optedOutText;

    /**
     * The title travels in the arguments bundle under "TITLE", so it survives fragment
     * re-creation.
     */
    public static OptedOutFragment newInstance(String title) {
        OptedOutFragment optedOutFragment = new OptedOutFragment();

        Bundle args = new Bundle();

        args.putString("TITLE", title);

        optedOutFragment.setArguments(args);

        return optedOutFragment;
    }

    @Override
    public void openSmsApp() {
        // Opens the SMS app with "START" prefilled to opt back in
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        smsIntent.setData(Uri.parse("smsto:18005550100"));
        smsIntent.putExtra("sms_body", "START");

        // resolveActivity returns null when no app handles ACTION_SENDTO. In that case the tap
        // does nothing instead of throwing ActivityNotFoundException.
        if (smsIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(smsIntent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_opted_out;
    }

    @Override
    protected String getTitle() {
        // Arguments are null when the fragment was not built by newInstance; then there is no
        // title.
        return getArguments() != null ? getArguments().getString("TITLE", null) : null;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setListenerValue(R.drawable.ic_arrow_back);
    }

    @Override
    public void closeScreen() {
        Navigator.getInstance().popBackStack();
    }

    @Override
    protected CompletionPresenter createPresenter() {
        return CompletionPresenter.create();
    }

    @OnClick
    void onCancelButtonClicked() {
        // The back stack is cleared first, so back from login does not return here.
        Navigator.getInstance().clearBackStack();
        Navigator.getInstance().showLogin();
    }

    @OnClick
    void onSendMessageButtonClicked() {
        getPresenter().onContinue();
    }
}
