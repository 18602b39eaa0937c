/*
 * Base screen for a call that turns its presenter's call start and stop events into host calls.
 * The host is the attached context when it implements CallController, and it is cleared on detach.
 * Presenter creation loads the call info from the fragment arguments, which getCallType needs
 * before it can be read.
 */
package app.galtavik.call;

import android.content.Context;

import app.mvp.BaseFragment;

public abstract class BaseCallFragment<P extends BaseCallPresenter> extends BaseFragment<P> implements CallView {

    private CallController host;

    protected abstract P createCallPresenter();

    @Override
    protected P createPresenter() {
        P presenter = createCallPresenter();
        presenter.setSessionData((CallInfo) getArguments().getParcelable("GALTAVIK_DATA"));
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof CallController) {
            host = (CallController) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void onCallStarted() {
        if (host == null) {
            return;
        }
        // The first flag is read as "HAS_VIDEO", so it carries the call type, not a speaker state.
        host.startOngoingCall("video".equals(getPresenter().getCallType()), false);
    }

    @Override
    public void onCallStopped() {
        if (host == null) {
            return;
        }

        // A stop is routed only to host.hangUp; while detached the event is dropped.
        host.hangUp();
    }
}
