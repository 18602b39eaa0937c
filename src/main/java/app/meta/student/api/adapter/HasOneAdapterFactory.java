package app.meta.student.api.adapter;

import c.g.a.g_2;
import c.g.a.t;
import c.g.a.w;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import moe.banana.jsonapi2.HasOne;

/**
 * Supplies HasOneAdapter only when the raw type is HasOne; returning null leaves every other type
 * to other factories.
 */
public final class HasOneAdapterFactory implements g_2.f_2 {
    @Override
    public g_2<?> create(
            Type type,
            Set<? extends Annotation> set,
            t moshi) {
        return w.k(type).equals(HasOne.class)
                ? new HasOneAdapter<>(moshi) : null;
    }
}
