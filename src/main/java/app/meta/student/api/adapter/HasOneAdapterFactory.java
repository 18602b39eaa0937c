/*
 * Moshi factory that returns a new HasOneAdapter for any HasOne type, whatever its type argument
 * or annotations. For every other type it returns null, so Moshi tries its next factory.
 */
package app.meta.student.api.adapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import moe.banana.jsonapi2.HasOne;

public final class HasOneAdapterFactory implements JsonAdapter.Factory {
    @Override
    public JsonAdapter<?> create(
            Type type,
            Set<? extends Annotation> set,
            Moshi moshi) {
        return Types.getRawType(type).equals(HasOne.class)
                ? new HasOneAdapter<>(moshi) : null;
    }
}
