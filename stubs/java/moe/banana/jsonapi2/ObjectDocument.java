// Stand-in for the JSON:API library moe.banana.jsonapi2 (not served by any registry): written
// for this project from its callers. A document whose primary data is one resource (or none).
package moe.banana.jsonapi2;

import java.util.Collections;
import java.util.List;

public final class ObjectDocument<T extends Resource> extends Document<T> {
    T data;

    public T get() {
        return data;
    }

    @Override
    public ObjectDocument<T> asObjectDocument() {
        return this;
    }

    /** The same document with its resource, if any, as a one-element array. */
    @Override
    public ArrayDocument<T> asArrayDocument() {
        ArrayDocument<T> array = share(new ArrayDocument<>());
        if (data != null) array.add(data);
        return array;
    }

    @Override
    List<T> primary() {
        return data == null ? Collections.emptyList() : Collections.singletonList(data);
    }
}
