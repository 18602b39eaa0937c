/*
 * Receives push messages and the messaging token. Each message's "payload" data entry is parsed
 * into an event, and its event name chooses the action: log it, broadcast a new message or a nudge
 * in-process through LocalBroadcastManager, or start an incoming call through the Navigator. New
 * tokens are saved to AppPreferences.
 */
package app.meta.student;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.meta.student.core.Navigator;
import app.meta.student.util.CrashReporter;
import app.meta.student.repository.PayloadParser;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.MetaEventPayload;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;

public final class MetaFirebaseService extends FirebaseMessagingService {

    /**
     * The value sent under THREAD_ID comes from parseMetaMessageId in onMessageReceived.
     */
    private void sendMessageCreatedBroadcast(String threadId) {
        Intent messageCreated = new Intent("message.created");
        messageCreated.putExtra("THREAD_ID", threadId);
        LocalBroadcastManager.getInstance(MetaApp.getInstance()).sendBroadcast(messageCreated);
    }

    private void sendNudgeBroadcast() {
        Intent nudgeReminder = new Intent("nudge_presented");
        LocalBroadcastManager.getInstance(MetaApp.getInstance()).sendBroadcast(nudgeReminder);
    }

    private void logThreadCreated() {
        Log.d("MetaFirebaseService", "handleThread: ");
    }

    /**
     * The value returned by startCall is not used, which is why the CheckResult lint check is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    private void handleGaltavikSessionCreated(MetaEventPayload payload) {
        Navigator.getInstance().startCall(this, payload.getSessionId(), "incoming");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String payload = remoteMessage.getData().get("payload");
        // TextUtils.isEmpty is true for both a missing key (null) and an empty string, so either
        // one drops the message.
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        try {
            MetaEventPayload parsedPayload = PayloadParser.getInstance().parseMetaEventPayload(payload);
            // Event names that no case matches fall through the switch and do nothing.
            switch (parsedPayload.getEventName()) {
                case "thread.created":
                    logThreadCreated();
                    break;
                case "message.created":
                    sendMessageCreatedBroadcast(PayloadParser.getInstance().parseMetaMessageId(payload));
                    break;
                case "galtavik_session.created":
                    handleGaltavikSessionCreated(parsedPayload);
                    break;
                case "nudge_reminder":
                    sendNudgeBroadcast();
                    break;
            }
        } catch (IOException ex) {
            CrashReporter.report(ex);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The token is only stored locally here.
        AppPreferences.getInstance().setFirebaseToken(token);
    }
}
