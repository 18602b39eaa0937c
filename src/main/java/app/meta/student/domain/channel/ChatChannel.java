package app.meta.student.domain.channel;

import android.util.Log;

import app.meta.student.util.CrashReporter;

import c.f.a.e.d_2;
import c.f.a.e.e_2;
import c.f.a.e.i_2;

import java.util.Set;

/**
 * Listener that forwards only the data of each chat event to the sink. The user callbacks are
 * empty, so membership changes are ignored.
 */
public final class ChatChannel extends AbstractChannel<d_2> implements e_2 {

    private d_2 provider;

    /**
     * The sink passed here is the one getSink later returns. The provider is only kept so
     * getClient can return it.
     */
    public ChatChannel(d_2 provider, f.a.d0.c_2<String> messageSink) {
        this.provider = provider;
        this.sink = messageSink;
    }

    /**
     * The channel and event names are dropped, and every event's data reaches the sink without
     * filtering. A caller that needs to tell events apart cannot do it from the sink.
     */
    @Override
    public void b(String channelName, String eventName, String data) {
        sink.c(data);
    }

    @Override
    public void c(String channelName, i_2 user) {

    }

    @Override
    public void d(String channelName, Set<i_2> users) {

    }

    @Override
    public void e(String channelName, i_2 user) {

    }

    /**
     * Errors are logged and reported but not pushed to the sink, so sink subscribers never see a
     * failure from this path.
     */
    @Override
    public void f(String message, Exception e) {
        Log.e("Channel", message);
        CrashReporter.report(e);
    }

    @Override
    public d_2 getClient() {
        return provider;
    }
}
