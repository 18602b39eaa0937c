package app.meta.student.domain.channel;

import android.util.Log;

import app.meta.student.util.CrashReporter;

import c.f.a.e.f_2;
import c.f.a.e.g_2;

/**
 * Listener that forwards only the data of each video event to the sink. Unlike the chat channel,
 * it has no user callbacks.
 */
public final class VideoChannel extends AbstractChannel<f_2> implements g_2 {

    private f_2 provider;

    public VideoChannel(f_2 provider, f.a.d0.c_2<String> messageSink) {
        this.provider = provider;
        this.sink = messageSink;
    }

    /**
     * The channel and event names are dropped, so every event's data reaches the sink as a bare
     * string.
     */
    @Override
    public void b(String channelName, String eventName, String data) {
        sink.c(data);
    }

    /**
     * Errors are logged and reported, but the sink is left open and gets no error.
     */
    @Override
    public void f(String message, Exception e) {
        Log.e("Channel", message);
        CrashReporter.report(e);
    }

    /**
     * Returns the same field as the base class getter.
     */
    @Override
    public f.a.d0.c_2<String> getSink() {
        return sink;
    }

    @Override
    public f_2 getClient() {
        return provider;
    }
}
