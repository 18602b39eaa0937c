/*
 * Screen operations the presenter uses to run a call: fragments, wake lock, permissions, session
 * connect, decline, disconnect and speaker routing.
 */
package app.galtavik.call;

public interface CallScreen {

    void startOutgoingCall(CallInfo data, boolean speaker, boolean muted);

    void showIncomingCallFragment(CallInfo data);

    void showCallFragment(CallInfo data);

    void acquireWakeLock();

    void releaseWakeLock();

    void keepScreenOn();

    void requestCallPermissions(boolean speaker);

    void connectSession(String apiKey, String sessionId, String token);

    void sendDecline();

    void disconnectCall(boolean finish);

    void setSpeakerMode(boolean speaker);
}
