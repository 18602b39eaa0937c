/*
 * Base for Pusher channel listeners that push received event data into an RxJava subject;
 * subclasses set the sink and expose their channel.
 */
package app.meta.student.domain.channel;

import com.pusher.client.channel.Channel;
import com.pusher.client.channel.ChannelEventListener;
import io.reactivex.subjects.Subject;

public abstract class AbstractChannel<T extends Channel> implements ChannelEventListener {

    Subject<String> sink;

    public abstract T getClient();

    @Override
    public void onSubscriptionSucceeded(String channelName) {

    }

    public Subject<String> getSink() {
        return sink;
    }
}
