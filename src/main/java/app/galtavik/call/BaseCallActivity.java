/*
 * Hosts a one-to-one OpenTok call. It swaps the incoming, outgoing and in-call fragments into one
 * container, and it implements CallScreen and CallController so the presenter and the fragments
 * can drive the session. The presenter asks for permissions and then calls connectSession. When
 * the session connects, onConnected builds a publisher, and the first received stream becomes the
 * only subscriber; each is reported to the CallStreamListener that a fragment sets. The session,
 * publisher, subscriber, wake lock and the outgoing and inCall flags are shared by these
 * callbacks, and disconnectCall tears them down in order: unsubscribe, unpublish, detach
 * listeners, disconnect, then let the subclass finish.
 */
package app.galtavik.call;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Rational;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.mvp.MvpActivity;

import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;
import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;

import java.util.ArrayList;
import java.util.List;

/**
 * Base call screen that manages OpenTok session signaling and fragment transitions.
 */
public abstract class BaseCallActivity<P extends CallPresenter> extends MvpActivity<P>
        implements CallView2, Session.SessionListener,
        PublisherKit.PublisherListener, SubscriberKit.SubscriberListener,
        Session.ConnectionListener, CallController, CallScreen{

    /**
     * Created by connectSession and null before that call.
     */
    private Session session;
    /**
     * Set by a fragment through setCallListener and dropped in disconnectCall right after
     * onCallStopping, so later session events reach no listener.
     */
    private CallStreamListener listener;
    /**
     * Built in onConnected once the session connects; it has a video track only when the
     * presenter's call type is "video".
     */
    private Publisher publisher;
    /**
     * Holds at most one remote stream. onStreamReceived ignores further streams while this is set,
     * and onStreamDropped clears it only for the matching stream.
     */
    private Subscriber subscriber;
    /**
     * Non-null only while the proximity lock is held, which stops acquireWakeLock and
     * releaseWakeLock from acquiring or releasing twice.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Set only by startOutgoingCall; it is passed as the finish flag when a connection ends or the
     * session reports an error.
     */
    private boolean outgoing = false;
    /**
     * True from startOutgoingCall until disconnectCall; onUserLeaveHint enters picture-in-picture
     * only while it is set.
     */
    private boolean inCall = false;


    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getLoadingMessageId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tok_box_call;
    }

    /**
     * Creates the fragment shown by {@link #showCallFragment}.
     */
    protected abstract AudioCallFragment createCallFragment();

    @Override
    protected void onStart() {
        // The presenter drops the screen at each stop, so it is attached at each start, before the
        // view is.
        getPresenter().attachScreen(this);
        super.onStart();
    }

    /**
     * Creates the fragment shown by {@link #startOutgoingCall}.
     */
    protected abstract VideoCallFragment createOutgoingFragment();

    /**
     * Creates the fragment shown by {@link #showIncomingCallFragment}.
     */
    protected abstract BaseCallFragment createIncomingFragment();

    /**
     * Keeps any arguments the factory already set and adds the call data under "GALTAVIK_DATA",
     * the same key that the other two fragment-showing methods use.
     */
    @Override
    public void showIncomingCallFragment(CallInfo callData) {
        Fragment incomingFrag = createIncomingFragment();
        Bundle args = incomingFrag.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putParcelable("GALTAVIK_DATA", callData);
        incomingFrag.setArguments(args);
        replaceFragment(incomingFrag);
    }


    @Override
    public void showCallFragment(CallInfo callData) {
        Fragment callFragment = createCallFragment();
        Bundle args = callFragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putParcelable("GALTAVIK_DATA", callData);
        callFragment.setArguments(args);
        replaceFragment(callFragment);
    }

    /**
     * Replaces whatever is in fragment_container, so only one call fragment is shown at a time;
     * commit schedules the swap rather than running it at once.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, newFragment);
        transaction.commit();
    }

    @Override
    public void setCallListener(CallStreamListener listener) {
        this.listener = listener;
    }

    /**
     * The speaker flag is stored under "HAS_VIDEO" and the mute flag under "IS_MUTED". Setting
     * outgoing and inCall here makes later errors finish with true and allows picture-in-picture.
     */
    @Override
    public void startOutgoingCall(CallInfo callData, boolean speaker, boolean muted) {
        Fragment outgoingFrag = createOutgoingFragment();
        Bundle args = outgoingFrag.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putParcelable("GALTAVIK_DATA", callData);
        args.putBoolean("HAS_VIDEO", speaker);
        args.putBoolean("IS_MUTED", muted);
        outgoingFrag.setArguments(args);
        replaceFragment(outgoingFrag);
        this.outgoing = true;
        this.inCall = true;
    }

    /**
     * Does nothing until onConnected has built the publisher. Video follows speaker and audio is
     * the inverse of muted; for example, speaker=false and muted=true publishes neither. publish
     * runs only when the publisher is not yet attached to this session, judged by session id, so
     * repeated updates don't publish again.
     */
    @Override
    public void updatePublisher(boolean speaker, boolean muted) {
        if (publisher == null) {
            return;
        }
        publisher.setPublishVideo(speaker);
        publisher.setPublishAudio(!muted);
        if (publisher.getSession() == null || !session.getSessionId().equals(publisher.getSession().getSessionId())) {
            session.publish(publisher);
        }
    }

    /**
     * Does nothing until onStreamReceived has built a subscriber that has a stream.
     */
    @Override
    public void subscribeToStream() {
        if (subscriber == null || subscriber.getStream() == null){
            return;
        }
        session.subscribe(subscriber);
    }


    @Override
    public void disconnectCall(boolean finish) {
        // The listener hears about the stop first, while the publisher and subscriber still exist.
        if (listener != null) {
            listener.onCallStopping();
        }
        if (session != null) {
            if (subscriber != null && subscriber.getStream() != null) {
                session.unsubscribe(subscriber);
            }
        }

        if (session != null) {
            if (publisher != null && publisher.getStream() != null) {
                // The publisher listener is cleared before unpublishing so its callbacks stop
                // during teardown.
                publisher.setPublisherListener(null);
                session.unpublish(publisher);
            }
        }

        if(listener != null) {
            listener = null;
        }

        if (session != null) {
            // Both session listeners are removed before disconnect, so onDisconnected, which calls
            // finishCall(false), does not also run after the finishCall(finish) below.
            session.setSessionListener(null);
            session.setConnectionListener(null);
            session.disconnect();
        }

        if(subscriber != null) {
            subscriber = null;
        }
        // The presenter's audio-only state is reset, the loading view is cleared and the proximity
        // lock is released before the subclass finishes.
        getPresenter().onAudioOnlyChanged(false);
        setLoading(false);
        releaseWakeLock();
        finishCall(finish);
        this.inCall = false;
    }

    @Override
    public void setSpeakerMode(boolean speaker) {
        AudioDeviceManager.getAudioDevice().setOutputMode(
                speaker ?
                        BaseAudioDevice.OutputMode.SpeakerPhone :
                        BaseAudioDevice.OutputMode.Handset);
    }

    @Override
    public Publisher getPublisher() {
        return publisher;
    }

    @Override
    public Subscriber getSubscriber() {
        return subscriber;
    }

    /**
     * Returns early if a lock is already held or no PowerManager is available. The lock is
     * acquired with no timeout and is held until releaseWakeLock.
     */
    @Override
    @SuppressLint("WakelockTimeout")
    public void acquireWakeLock() {
        if (wakeLock != null) {
            return;
        }
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        // The proximity lock turns the screen off while the phone is held to the ear. Its tag is
        // the package name, a colon, then "GaltaVikCallActivity_AUDIO".
        wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                String.format("%1$s:%2$s_%3$s",
                        getApplicationContext().getPackageName(),
                        "GaltaVikCallActivity", "AUDIO"));
        wakeLock.acquire();
    }

    @Override
    public void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Used for video calls in place of the proximity lock; nothing here turns the flag off again.
     */
    @Override
    public void keepScreenOn() {
        View view = findViewById(android.R.id.content);
        if (view == null) {
            return;
        }
        view.setKeepScreenOn(true);
    }


    /**
     * Sends a "DECLINE" signal with no payload to the whole session; skipped when no session
     * exists.
     */
    @Override
    public void sendDecline() {
        if (session == null) {
            return;
        }
        session.sendSignal("DECLINE", null);
    }

    @Override
    public void onConnectionCreated(Session session, Connection connection) {

    }

    /**
     * Any connection leaving ends the call; an outgoing call passes true as the finish flag.
     */
    @Override
    public void onConnectionDestroyed(Session session, Connection connection) {
       disconnectCall(outgoing);
    }

    @Override
    public void toggleSpeaker(boolean value) {
        getPresenter().setSpeaker(value);
    }

    @Override
    public void hangUp() {
        getPresenter().hangUpCall();
    }


    @Override
    public void endCall(boolean finish) {
        getPresenter().stopCall(finish);
    }

    /**
     * Called from disconnectCall with its flag and from onDisconnected with false.
     */
    protected abstract void finishCall(boolean stopSelf);

    //--------------------------------------
    // OpenTok API listeners (SessionListener, PublisherKit.PublisherListener, SubscriberKit.SubscriberListener)
    //--------------------------------------
    @Override
    public void onConnected(Session session) {
        // The presenter first clears loading and takes the wake lock or keeps the screen on. The
        // publisher is then built but not published; updatePublisher publishes it later.
        getPresenter().onCallConnected();
        this.publisher = new Publisher.Builder(this)
                .videoTrack("video"
                        .equals(getPresenter().getCallType()))
                .build();
        publisher.setPublisherListener(this);
        // The publisher is built even with no listener; only the notification is skipped.
        if (listener == null) {
            return;
        }
        listener.onSessionConnected();
    }

    /**
     * Reached when the session disconnects while its listener is still set, which disconnectCall
     * prevents by clearing it first.
     */
    @Override
    public void onDisconnected(Session session) {
        getPresenter().onAudioOnlyChanged(false);
        finishCall(false);
    }

    /**
     * Runs once the local stream is live. Because of the early return, the fill style is applied
     * only when a listener is present.
     */
    @Override
    public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
        if (listener == null) {
            return;
        }
        listener.onPublisherReady(publisher);
        publisherKit.setStyle(
                "STYLE_VIDEO_SCALE",
                "STYLE_VIDEO_FILL");
    }

    @Override
    public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
    }

    @Override
    public void onError(PublisherKit publisherKit, OpentokError opentokError) {
    }

    /**
     * Only the first stream is taken, and video is received only for "video" calls. Audio is
     * turned on later in onConnected(SubscriberKit), and subscribing itself happens in
     * subscribeToStream.
     */
    @Override
    public void onStreamReceived(Session session, Stream stream) {
        if (subscriber != null) {
            return;
        }
        this.subscriber = new Subscriber.Builder(this, stream).build();
        subscriber.setSubscriberListener(this);
        subscriber.setSubscribeToVideo("video".equals(getPresenter().getCallType()));
        if (listener == null) {
            return;
        }
        listener.onSubscriberChanged(subscriber);
    }

    /**
     * Clears the subscriber when the dropped stream's id matches, or when the subscriber has no
     * stream. For example, a subscriber on stream A ignores a drop of B but is cleared by a drop
     * of A.
     */
    @Override
    public void onStreamDropped(Session session, Stream stream) {
        if (subscriber == null || (subscriber.getStream() != null
                && !stream.getStreamId().equals(subscriber.getStream().getStreamId()))) {
            return;
        }
        subscriber = null;
        if (listener == null) {
            return;
        }
        listener.onSubscriberChanged(null);
    }

    /**
     * A session error ends the call the same way a lost connection does.
     */
    @Override
    public void onError(Session session, OpentokError opentokError) {
        disconnectCall(outgoing);
    }

    @Override
    public void onConnected(SubscriberKit subscriberKit) {
        // Route audio to the speaker for video calls and to the earpiece for audio calls,
        // then start receiving the subscriber's audio.
        BaseAudioDevice audioDevice = AudioDeviceManager.getAudioDevice();
        audioDevice.setOutputMode("video"
                .equals(getPresenter().getCallType())
                ? BaseAudioDevice.OutputMode.SpeakerPhone : BaseAudioDevice.OutputMode.Handset);
        subscriber.setSubscribeToAudio(true);
        subscriberKit.setStyle(
                "STYLE_VIDEO_SCALE",
                "STYLE_VIDEO_FILL");
    }

    @Override
    public void onDisconnected(SubscriberKit subscriberKit) {

    }

    @Override
    public void onError(SubscriberKit subscriberKit, OpentokError opentokError) {

    }


    /**
     * Picture-in-picture needs both API 26 (O) or later and the system feature.
     */
    public boolean isPipSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }


    @Override
    public void startOngoingCall(boolean speaker, boolean muted) {
        getPresenter().markCallOngoing(speaker, muted);
    }

    /**
     * When the user leaves the app during a call, the screen shrinks to a portrait 9:16 window
     * instead of going to the background.
     */
    @Override
    public void onUserLeaveHint() {
        if (!isPipSupported() || !inCall) return;

        PictureInPictureParams params = new PictureInPictureParams.Builder()
                .setAspectRatio(new Rational(9, 16))
                .build();
        enterPictureInPictureMode(params);
    }

    @Override
    public void closeScreen() {
        // do nothing
    }

    /**
     * The microphone is always needed and the camera only when speaker is true, which the
     * presenter passes for video calls. If everything is already granted the presenter continues
     * at once; otherwise the system dialog is shown with request code 5983, which
     * onRequestPermissionsResult matches.
     */
    @Override
    public void requestCallPermissions(boolean speaker) {
        final List<String> neededPermissions = new ArrayList<>();
        neededPermissions.add(Manifest.permission.RECORD_AUDIO);
        if (speaker) {
            neededPermissions.add(Manifest.permission.CAMERA);
        }
        boolean perms = true;
        for (String permission : neededPermissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                perms = false;
                break;
            }
        }
        if (perms) {
            getPresenter().onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(this,
                    neededPermissions.toArray(new String[0]),
                    5983);
        }
    }

    /**
     * Permission counts as granted only if the result arrays are non-empty and every entry is
     * granted. An empty result, as from a cancelled request, goes to onPermissionDenied, and other
     * request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 5983: {
                boolean allPermissionsGranted = true;

                for (int index = 0; index < permissions.length; index++) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        allPermissionsGranted = false;
                        break;
                    }
                }
                if (allPermissionsGranted && permissions.length > 0) {
                    getPresenter().onPermissionGranted();
                } else {
                    getPresenter().onPermissionDenied();
                }
            }
        }
    }

    /**
     * The session listener is set before connect so that onConnected and stream events arrive
     * here; the connection listener is added right after connect.
     */
    @Override
    public void connectSession(String apiKey, String sessionId, String token) {
        this.session = new Session.Builder(this, apiKey, sessionId).build();
        session.setSessionListener(this);
        session.connect(token);
        session.setConnectionListener(this);
    }

    /**
     * Skipped below API 24 and in picture-in-picture mode, so the session keeps streaming in the
     * small window. onPause uses the same guard, so resume and pause stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                || isInPictureInPictureMode()) {
            return;
        }
        if (session != null) {
            session.onResume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                || isInPictureInPictureMode()) {
            return;
        }
        if (session != null) {
            session.onPause();
        }
    }
}
