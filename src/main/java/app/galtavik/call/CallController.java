/*
 * Call actions for fragments: publish and subscribe control, speaker, hang-up, ending the call,
 * and the stream listener.
 */
package app.galtavik.call;

import com.opentok.android.Publisher;
import com.opentok.android.Subscriber;

interface CallController {
    void updatePublisher(boolean speaker, boolean muted);

    void subscribeToStream();

    Publisher getPublisher();

    Subscriber getSubscriber();

    void toggleSpeaker(boolean value);

    void endCall(boolean finish);

    void hangUp();

    void setCallListener(CallStreamListener listener);

    void startOngoingCall(boolean speaker, boolean muted);
}
