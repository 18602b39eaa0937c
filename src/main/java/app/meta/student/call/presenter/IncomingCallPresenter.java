/*
 * Binds the incoming-call screen to the provider's photo, name and title and to the call type,
 * starting the ringing on attach and stopping it on detach. Answer and decline forward to the
 * CallView's started and stopped callbacks.
 */
package app.meta.student.call.presenter;

import app.meta.student.R;
import app.meta.student.domain.entity.Provider;
import app.meta.student.presenter.view.timer.SettingsView;
import app.meta.student.util.Formatters;

import app.galtavik.call.BaseCallPresenter;
import app.galtavik.call.CallView;

public final class IncomingCallPresenter extends BaseCallPresenter<SettingsView> {

    private Provider mProvider;
    /**
     * Reset on detach, so each attach binds the view and starts ringing once.
     */
    private boolean mViewBound;

    public static IncomingCallPresenter newInstance(Provider provider) {
        return new IncomingCallPresenter(provider);
    }

    private IncomingCallPresenter() {

    }

    private IncomingCallPresenter(Provider provider) {
        this();
        mProvider = provider;
    }

    public void onDeclineClicked() {
        CallView callView = getView();
        if (callView == null) {
            return;
        }
        callView.onCallStopped();
    }

    public void onAnswerClicked() {
        CallView callView = getView();
        if (callView == null) {
            return;
        }
        callView.onCallStarted();
    }

    @Override
    protected void onViewAttached() {
        SettingsView view = getView();
        // mViewBound makes the binding run once per attach. mProvider must be non-null
        // here.
        if (view == null || mViewBound) {
            return;
        }
        mViewBound = true;
        view.loadProviderImage(mProvider.getPhotoSrc());
        String fullName = Formatters.formatProviderFullName(mProvider);
        view.setProviderImageDescription(fullName);
        view.setProviderName(fullName);
        view.setProviderTitle(mProvider.getTitle());
        // Only the exact call type "video" selects the video text; any other value, null included,
        // selects the phone text, since equals is called on the literal.
        view.setCallText("video".equals(getCallType())
                ? R.string.incoming_video_call
                : R.string.incoming_phone_call);
        view.startRinging();
    }

    @Override
    protected void onViewDetached() {
        // Cleared before the view check, so the next attach binds again even when no view is
        // available now.
        mViewBound = false;
        SettingsView view = getView();
        if (view == null) {
            return;
        }
        view.stopRinging();
    }
}
