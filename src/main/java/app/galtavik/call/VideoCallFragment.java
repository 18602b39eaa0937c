/*
 * Base screen for a video call that places the publisher and subscriber feeds in two containers
 * and relays media events to the host context when it implements CallController. The presenter is
 * built from three fragment arguments: the call info, HAS_VIDEO and IS_MUTED. bindInputs registers
 * this fragment as both publisher and subscriber callbacks, so the presenter at once shows both
 * feeds, sends the media flags to host.updatePublisher and asks the host to subscribe to the
 * stream. Each subscriber change empties the subscriber container, tells the presenter whether a
 * subscriber exists and, if one does, adds its view.
 */
package app.galtavik.call;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.widget.FrameLayout;

import app.mvp.BaseFragment;

import com.opentok.android.Publisher;
import com.opentok.android.Subscriber;

public abstract class VideoCallFragment<P extends VideoCallPresenter> extends BaseFragment<P> implements
        VideoCallView, CallStreamListener, PublisherCallbacks, SubscriberCallbacks {

    /**
     * Set only when the attached context implements CallController; every host call below is
     * skipped while it is null.
     */
    private CallController host;

    protected abstract P createVideoCallPresenter();

    protected abstract FrameLayout getPublisherContainer();

    protected abstract FrameLayout getSubscriberContainer();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(context instanceof CallController) {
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
        P presenter = createVideoCallPresenter();
        presenter.setSessionData((CallInfo) getArguments().getParcelable("GALTAVIK_DATA"));
        // Bundle.getBoolean gives false for a missing key, so without these arguments the call
        // starts with video off and audio unmuted.
        presenter.initVideoEnabled(getArguments().getBoolean("HAS_VIDEO"));
        presenter.initAudioMuted(getArguments().getBoolean("IS_MUTED"));
        return presenter;
    }

    @Override
    protected void bindInputs() {
        super.bindInputs();
        // Inside bindViews the publisher view is shown, the media flags are pushed, the subscriber
        // view is shown, and then onSubscriberStarted asks the host to subscribe to the stream.
        getPresenter().bindViews(this, this);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        if (host == null) {
            return;
        }

        // Registered here and cleared in beforeViewDestroyed. Keep the two paired, or the host keeps
        // calling this fragment after it leaves.
        host.setCallListener(this);
    }

    @Override
    protected void beforeViewDestroyed() {
        super.beforeViewDestroyed();

        if(host == null) {
            return;
        }

        host.setCallListener(null);
    }

    @Override
    public void onVideoStateChanged(boolean videoEnabled) {
        if (host == null) {
            return;
        }
        // The video flag is passed unchanged to the host's toggleSpeaker.
        host.toggleSpeaker(videoEnabled);
    }

    @Override
    public void onMediaStateChanged(boolean videoEnabled, boolean audioMuted) {
        if (host == null) {
            return;
        }

        host.updatePublisher(videoEnabled, audioMuted);
    }

    @Override
    public void onSessionConnected() {
        // stub
    }

    @Override
    public void onPublisherStarted() {
        if (host == null) {
            return;
        }
        // The video screen passes true to endCall for this event; the audio screen passes false.
        host.endCall(true);
    }

    @Override
    public void onSubscriberStarted() {
        if (host == null) {
            return;
        }
        host.subscribeToStream();
    }

    @Override
    public void onCallStopping() {
        // A stopping call is routed to the presenter's onConnected hook, which is empty in
        // VideoCallPresenter and acts only where a subclass overrides it.
        getPresenter().onConnected();
    }

    @Override
    public void showSubscriberView() {
        FrameLayout subscriberContainer = getSubscriberContainer();
        if (subscriberContainer == null) {
            return;
        }

        if (host == null) {
            return;
        }

        // Cleared only once a host is known; with a host but no subscriber view, the container
        // ends up empty.
        subscriberContainer.removeAllViews();
        if (host == null || host.getSubscriber() == null || host.getSubscriber().getView() == null) {
            return;
        }

        subscriberContainer.addView(host.getSubscriber().getView());
    }

    @Override
    public void clearSubscriberView() {
        FrameLayout subscriberContainer = getSubscriberContainer();
        if (subscriberContainer == null) {
            return;
        }

        subscriberContainer.removeAllViews();
    }

    @Override
    public void onPublisherReady(Publisher publisher) {
        FrameLayout publisherContainer = getPublisherContainer();
        if (publisherContainer == null) {
            return;
        }

        publisherContainer.removeAllViews();
        // Added as is, without the z-order settings that showPublisherView applies.
        publisherContainer.addView(publisher.getView());
    }

    @Override
    public void onSubscriberChanged(Subscriber subscriber) {
        FrameLayout subscriberContainer = getSubscriberContainer();
        if (subscriberContainer == null) {
            return;
        }

        // Cleared before the presenter is notified and before the null check, so a null subscriber
        // leaves the container empty and the presenter is told false.
        subscriberContainer.removeAllViews();
        VideoCallPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.notifySubscriber(subscriber != null);
        }

        if (subscriber == null) {
            return;
        }

        subscriberContainer.addView(subscriber.getView());
        // Each new subscriber also calls onSubscriberStarted, so the host is asked to subscribe
        // every time one arrives.
        onSubscriberStarted();
    }

    @Override
    public void showPublisherView() {
        FrameLayout publisherContainer = getPublisherContainer();
        if (host == null || publisherContainer == null) {
            return;
        }
        publisherContainer.removeAllViews();
        if (host == null || host.getPublisher() == null
                || host.getPublisher() == null || host.getPublisher().getView() == null) {
            return;
        }

        ((GLSurfaceView)host.getPublisher().getView()).setZOrderMediaOverlay(true);
        ((GLSurfaceView)host.getPublisher().getView()).setZOrderOnTop(true);

        // The z-order calls above cast the view to GLSurfaceView, so a publisher view of another
        // type throws ClassCastException; they run before addView attaches the view.
        publisherContainer.addView(host.getPublisher().getView());
    }

    @Override
    public void clearPublisherView() {
        FrameLayout publisherContainer = getPublisherContainer();
        if (publisherContainer == null) {
            return;
        }

        // Reached from the presenter's onViewDetached, which then drops its callback reference.
        publisherContainer.removeAllViews();
    }

    /**
     * Hook for screens that move the publisher feed aside; the base keeps the layout as it is.
     */
    public void setPublisherFeedRenderHidden(boolean hidden) {
    }

    /**
     * Whether the screen may be shown in picture-in-picture.
     */
    public boolean isPipEnabled() {
        // The base allows picture-in-picture unconditionally; subclasses can override this.
        return true;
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
