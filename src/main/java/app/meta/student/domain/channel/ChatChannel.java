/*
 * Wraps a Pusher presence channel. Every event's raw data string is forwarded to the subject given
 * at construction, whatever the channel or event name. Authentication failures are logged and
 * reported. Presence callbacks for users joining, leaving or being listed do nothing.
 */
package app.meta.student.domain.channel;

import android.util.Log;

import app.meta.student.util.CrashReporter;

import com.pusher.client.channel.PresenceChannel;
import com.pusher.client.channel.PresenceChannelEventListener;
import com.pusher.client.channel.User;
import io.reactivex.subjects.Subject;

import java.util.Set;

public final class ChatChannel extends AbstractChannel<PresenceChannel> implements PresenceChannelEventListener {

    private PresenceChannel provider;

    public ChatChannel(PresenceChannel provider, Subject<String> messageSink) {
        this.provider = provider;
        this.sink = messageSink;
    }

    @Override
    public void onEvent(String channelName, String eventName, String data) {
        // There is no filtering by event name, so subscribers have to tell event kinds apart from
        // the payload alone.
        sink.onNext(data);
    }

    @Override
    public void userSubscribed(String channelName, User user) {

    }

    @Override
    public void onUsersInformationReceived(String channelName, Set<User> users) {

    }

    @Override
    public void userUnsubscribed(String channelName, User user) {

    }

    /**
     * Only logs and reports; nothing is pushed to the sink, so subscribers see no error.
     */
    @Override
    public void onAuthenticationFailure(String message, Exception e) {
        Log.e("Channel", message);
        CrashReporter.report(e);
    }

    @Override
    public PresenceChannel getClient() {
        return provider;
    }
}
