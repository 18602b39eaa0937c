/*
 * Call screen: the intent carries a session id and a direction token, which createPresenter wraps
 * in a GaltavikSessionProvider for CallPresenter. The base class asks for its screens through the
 * three create methods, each built from the presenter's provider, and calls finishCall when the
 * call ends. Back is offered to the hosted fragment first.
 */
package app.meta.student.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.meta.student.R;
import app.galtavik.call.AudioCallFragment;
import app.galtavik.call.BaseCallActivity;
import app.galtavik.call.BaseCallFragment;
import app.galtavik.call.VideoCallFragment;
import app.meta.student.call.presenter.CallPresenter;
import app.meta.student.contract.BackPressHandler;
import app.meta.student.domain.call.GaltavikSessionProvider;
import app.meta.student.presenter.view.timer.TimerView;
import app.meta.student.ui.fragment.call.CallQualityFragment;
import app.meta.student.ui.fragment.call.MetaIncomingCallFragment;
import app.meta.student.ui.fragment.call.MetaOngoingCallFragment;
import app.meta.student.ui.fragment.call.MetaOutgoingCallFragment;

/**
 * Call screen: loads the Galtavik session named in the intent and hosts the incoming, outgoing
 * and ongoing call fragments for the session's provider.
 */
public final class MetaCallActivity extends BaseCallActivity<CallPresenter> implements TimerView {

    /**
     * Both keys are read back in createPresenter, so they must match what createIntent writes.
     */
    private static final String EXTRA_SESSION_ID = "SESSION_ID";
    private static final String EXTRA_TOKEN = "TOKEN";

    /**
     * @param sessionId the Galtavik session id
     * @param token the call direction, "incoming" or "outgoing"
     */
    public static Intent createIntent(Context context, String sessionId, String token) {
        Intent intent = new Intent(context, MetaCallActivity.class);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        intent.putExtra(EXTRA_TOKEN, token);
        return intent;
    }

    @Override
    protected CallPresenter createPresenter() {
        // The extras are read when the presenter is created; a missing extra reaches the provider
        // as null.
        return CallPresenter.newInstance(new GaltavikSessionProvider(
                getIntent().getStringExtra(EXTRA_SESSION_ID), getIntent().getStringExtra(EXTRA_TOKEN)));
    }

    @Override
    protected AudioCallFragment createCallFragment() {
        // The base class's call fragment is the outgoing-call screen.
        return MetaOutgoingCallFragment.newInstance(getPresenter().getProvider());
    }

    @Override
    protected VideoCallFragment createOutgoingFragment() {
        // The base class's outgoing slot is filled with the ongoing-call screen.
        return MetaOngoingCallFragment.newInstance(getPresenter().getProvider());
    }

    @Override
    protected BaseCallFragment createIncomingFragment() {
        return MetaIncomingCallFragment.newInstance(getPresenter().getProvider());
    }

    /**
     * A call that was ended from the ongoing screen goes on to the call quality rating, which
     * closes the task when done; any other end (declined, dropped) closes the screen.
     */
    @Override
    protected void finishCall(boolean stopSelf) {
        // Rating needs a provider: finishCall(true) while getProvider() is null simply finishes,
        // the same as finishCall(false).
        if (stopSelf && getPresenter().getProvider() != null) {
            replaceFragment(CallQualityFragment.newInstance(getPresenter().getProvider(), getPresenter().getCallId()));
        } else {
            finish();
        }
    }

    /**
     * A hosted screen that handles Back (the ongoing call asks for a second press) may consume it.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof BackPressHandler && ((BackPressHandler) fragment).isChecked()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showPermissionError() {
        // The message is shown first, then the screen closes, since the call cannot go on without
        // the permission.
        showMessage(R.string.call_permission_error);
        finish();
    }

    @Override
    public void close() {
        finish();
    }
}
