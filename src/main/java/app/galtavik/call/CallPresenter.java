/*
 * Drives a call through a CallScreen kept apart from the MVP view. initCall stores the call data
 * and asks for permissions; onPermissionGranted takes the wake lock or keeps the screen on and
 * connects the session; the hang-up and stop paths ask the screen to disconnect. The screen is
 * attached at each activity start and dropped when the view detaches, and screen calls made in
 * between do nothing.
 */
package app.galtavik.call;

import app.mvp.BasePresenter;

public abstract class CallPresenter<V extends CallView2> extends BasePresenter<V> {
    protected CallScreen screen;
    private CallInfo callData;

    /**
     * Needs initCall to have stored the call data first.
     */
    String getCallType() {
        return callData.getCallType();
    }

    /**
     * The status is set to "ongoing" before starting, so the CallInfo passed to startOutgoingCall
     * already carries it.
     */
    void markCallOngoing(boolean speaker, boolean muted) {
        callData.setCallStatus("ongoing");
        startCall(speaker, muted);
    }

    /**
     * The decline signal is sent before disconnecting, while the session is still open; false
     * means the call is not finished.
     */
    void hangUpCall() {
        if(screen == null)  {
            return;
        }
        screen.sendDecline();
        screen.disconnectCall(false);
    }

    void stopCall(boolean finish) {
        if(screen == null)  {
            return;
        }
        screen.disconnectCall(finish);
    }

    void onCallConnected() {
        final CallView2 view = getView();
        if(view == null || screen == null) {
            return;
        }
        view.setLoading(false);
        // Audio calls use the proximity lock so the screen turns off at the ear; other calls keep
        // the screen on.
        if("audio".equals(callData.getCallType())) {
            screen.acquireWakeLock();
        } else {
            screen.keepScreenOn();
        }
    }

    void setSpeaker(boolean isChecked) {
        applySpeaker(isChecked);
    }

    void onPermissionDenied() {
       showPermissionError();
    }

    /**
     * Device is ready: keep awake, start the OpenTok connection, and show the connecting state.
     */
    void onPermissionGranted() {
        final CallView2 view = getView();
        if(view == null || screen == null) {
            return;
        }
        if("audio".equals(callData.getCallType())) {
            screen.acquireWakeLock();
        } else {
            screen.keepScreenOn();
        }
        view.setLoading(true);
        screen.connectSession(callData.getApiKey(), callData.getSessionId(), callData.getToken());
        showConnecting();
    }

    protected abstract void showPermissionError();

    protected abstract void showConnecting();

    protected void onAudioOnlyChanged(boolean audio) {

    }

    private CallScreen getScreen() {
        return screen;
    }

    private void applySpeaker(boolean value) {
        final CallScreen screen = getScreen();
        if (screen == null) {
            return;
        }
        screen.setSpeakerMode(value);
    }


    protected void initCall(CallInfo data) {
        this.callData = data;
        final CallView2 view = getView();
        final CallScreen screen = getScreen();
        if(view == null || screen == null) {
            return;
        }
        screen.requestCallPermissions("video".equals(data.getCallType()));
    }

    void attachScreen(CallScreen screen) {
        this.screen = screen;
    }

    public void startCall(boolean speaker, boolean muted) {
        final CallScreen screen = getScreen();
        if(screen == null) {
            return;
        }
        screen.startOutgoingCall(callData, speaker, muted);
    }

    @Override
    protected void onViewDetached() {
        final CallScreen screen = getScreen();
        if(screen == null) {
            return;
        }
        // Only audio calls take the wake lock in this presenter, so only they release it here.
        if(callData != null && "audio".equals(callData.getCallType())) {
            screen.releaseWakeLock();
        }
        this.screen = null;
    }
}
