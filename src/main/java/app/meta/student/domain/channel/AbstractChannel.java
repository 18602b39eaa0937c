package app.meta.student.domain.channel;

import c.f.a.e.a_2;
import c.f.a.e.b_2;

/**
 * Base for channel listeners that pass incoming event data to a string sink. Subclasses set the
 * sink in their constructors, so getSink returns null until a subclass has assigned it.
 */
public abstract class AbstractChannel<T extends a_2> implements b_2 {

    f.a.d0.c_2<String> sink;

    public abstract T getClient();

    /**
     * This callback is deliberately a no-op, so any subclass that keeps it gets no work done here.
     */
    @Override
    public void a(String channelName) {

    }

    public f.a.d0.c_2<String> getSink() {
        return sink;
    }
}
