/*
 * Base screen for an audio call that relays between its presenter and the context it is attached
 * to, when that context implements CallController. The host reference is set in onAttach and
 * cleared in onDetach, and every host call is skipped while it is null. Presenter creation loads
 * the call info from the fragment arguments. onStart binds this fragment as both the presenter's
 * publisher callbacks and its call state listener, which at once sends the media flags to
 * host.updatePublisher and puts the host's publisher view into the container from
 * getSubscriberContainer. A non-null subscriber makes the presenter report the call start, which
 * reaches host.startOngoingCall.
 */
package app.galtavik.call;

import android.content.Context;
import android.widget.FrameLayout;

import app.mvp.BaseFragment;

import com.opentok.android.Publisher;
import com.opentok.android.Subscriber;

public abstract class AudioCallFragment<P extends AudioCallPresenter> extends BaseFragment<P> implements
        VideoCallView, CallStreamListener, PublisherCallbacks, CallStateListener {

    /**
     * Set only when the attached context implements CallController; while it is null, events
     * arriving before attach or after detach are dropped.
     */
    private CallController host;

    protected abstract P createAudioCallPresenter();

    protected abstract FrameLayout getSubscriberContainer();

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
    protected P createPresenter() {
        P presenter = createAudioCallPresenter();
        // Arguments must be set before the presenter is created; the stored call type also seeds
        // the presenter's video flag, so a "video" call starts with video on.
        presenter.setSessionData((CallInfo) getArguments().getParcelable("GALTAVIK_DATA"));
        return presenter;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Bound on every start, as the presenter drops the bindings at each stop. bindViews calls
        // back into this fragment at once, first pushing media state and then showing the
        // publisher view.
        getPresenter().bindViews(this, this);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        if (host == null) {
            return;
        }

        // Paired with the clear in beforeViewDestroyed, so the host stops calling this fragment
        // once it leaves.
        host.setCallListener(this);
    }

    @Override
    protected void beforeViewDestroyed() {
        super.beforeViewDestroyed();

        if (host == null) {
            return;
        }

        host.setCallListener(null);
    }

    @Override
    public void onVideoStateChanged(boolean videoEnabled) {
        if (host == null) {
            return;
        }
        // The video flag is passed unchanged to the host's toggleSpeaker, so enabling video passes
        // true there.
        host.toggleSpeaker(videoEnabled);
    }

    @Override
    public void onMediaStateChanged(boolean videoEnabled, boolean audioMuted) {
        if (host == null) {
            return;
        }
        // Reached from bindViews, onConnected and each setVideoEnabled or setAudioMuted while
        // bound, so the host sees every change to either flag.
        host.updatePublisher(videoEnabled, audioMuted);
    }

    @Override
    public void onPublisherStarted() {
        if (host == null) {
            return;
        }
        // The audio screen passes false to endCall for this event; the video screen passes true.
        host.endCall(false);
    }

    @Override
    public void onSessionConnected() {
        AudioCallPresenter presenter = (AudioCallPresenter) getPresenter();
        // Runs the onStreamCreated hook, then replays both media flags through onMediaStateChanged
        // to host.updatePublisher.
        presenter.onConnected();
    }

    @Override
    public void onSubscriberChanged(Subscriber subscriber) {
        // A null subscriber is ignored: the container is not cleared and no call start is
        // reported.
        if (subscriber == null) {
            return;
        }
        AudioCallPresenter presenter = getPresenter();
        // A subscriber change with a non-null subscriber is reported as the call starting.
        presenter.onCallStarted();
    }

    @Override
    public void onCallStateChanged(boolean videoCall, boolean callMuted) {
        if (host == null) {
            return;
        }
        // The flags are the presenter's current values, so an unmuted audio call gives
        // startOngoingCall(false, false).
        host.startOngoingCall(videoCall, callMuted);
    }

    @Override
    public void onCallStopping() {
        // stub
    }

    @Override
    public void onPublisherReady(Publisher publisher) {
        FrameLayout publisherContainer = getSubscriberContainer();
        if (publisherContainer == null) {
            return;
        }
        // Emptied first so that after this call the container holds only this publisher view.
        publisherContainer.removeAllViews();
        publisherContainer.addView(publisher.getView());
    }

    @Override
    public void showPublisherView() {
        FrameLayout publisherContainer = getSubscriberContainer();
        if (host == null || publisherContainer == null) {
            return;
        }

        // Cleared before the publisher check, so a host without a publisher leaves the container
        // empty rather than showing an old view.
        publisherContainer.removeAllViews();
        if (host == null || host.getPublisher() == null) {
            return;
        }

        publisherContainer.addView(host.getPublisher().getView());
    }

    @Override
    public void clearPublisherView() {
        FrameLayout publisherContainer = getSubscriberContainer();
        if (publisherContainer == null) {
            return;
        }
        // Reached from the presenter's onViewDetached, which then drops its callback reference.
        publisherContainer.removeAllViews();
    }

    @Override
    public void setVideoEnabled(boolean enabled) {
        // The presenter stores the flag and, while this fragment is bound, echoes it back through
        // onMediaStateChanged.
        getPresenter().setVideoEnabled(enabled);
    }

    @Override
    public void setAudioMuted(boolean muted) {
        getPresenter().setAudioMuted(muted);
    }
}
