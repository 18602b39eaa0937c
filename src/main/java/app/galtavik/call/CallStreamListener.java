/*
 * Events the activity reports as the session connects, its streams change and the call stops.
 */
package app.galtavik.call;

import com.opentok.android.Publisher;
import com.opentok.android.Subscriber;

interface CallStreamListener {
    void onSessionConnected();
    void onPublisherReady(Publisher publisher);
    void onSubscriberChanged(Subscriber subscriber);
    void onCallStopping();
}
