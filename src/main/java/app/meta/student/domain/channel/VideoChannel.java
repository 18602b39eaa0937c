/*
 * Wraps a Pusher private channel. Each event's raw data string goes to the subject passed in,
 * whatever the event name. Authentication failures are logged and reported.
 */
package app.meta.student.domain.channel;

import android.util.Log;

import app.meta.student.util.CrashReporter;

import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.channel.PrivateChannelEventListener;
import io.reactivex.subjects.Subject;

public final class VideoChannel extends AbstractChannel<PrivateChannel> implements PrivateChannelEventListener {

    private PrivateChannel provider;

    public VideoChannel(PrivateChannel provider, Subject<String> messageSink) {
        this.provider = provider;
        this.sink = messageSink;
    }

    @Override
    public void onEvent(String channelName, String eventName, String data) {
        // Every event is forwarded unchanged; the channel and event names are dropped.
        sink.onNext(data);
    }

    @Override
    public void onAuthenticationFailure(String message, Exception e) {
        Log.e("Channel", message);
        CrashReporter.report(e);
    }

    @Override
    public Subject<String> getSink() {
        return sink;
    }

    @Override
    public PrivateChannel getClient() {
        return provider;
    }
}
