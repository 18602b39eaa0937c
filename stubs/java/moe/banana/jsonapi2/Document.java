// Stand-in for the JSON:API library moe.banana.jsonapi2 (not served by any registry): written
// for this project from its callers. A JSON:API top-level document: primary data (in the
// subclasses), included resources, errors, meta and links.
package moe.banana.jsonapi2;

import java.util.ArrayList;
import java.util.List;

public abstract class Document<T extends Resource> {
    List<Resource> included = new ArrayList<>();
    List<Error> errors = new ArrayList<>();
    JsonBuffer<?> meta;
    JsonBuffer<?> links;

    public boolean hasError() {
        return !errors.isEmpty();
    }

    public List<Error> errors() {
        return errors;
    }

    public JsonBuffer<?> getMeta() {
        return meta;
    }

    public abstract ObjectDocument<T> asObjectDocument();

    public abstract ArrayDocument<T> asArrayDocument();

    abstract List<T> primary();

    /** Shares included resources, errors, meta and links with another view of the same document. */
    <D extends Document<T>> D share(D other) {
        other.included = included;
        other.errors = errors;
        other.meta = meta;
        other.links = links;
        return other;
    }

    Resource find(ResourceIdentifier identifier) {
        for (Resource resource : primary()) {
            if (identifier.sameAs(resource)) return resource;
        }
        for (Resource resource : included) {
            if (identifier.sameAs(resource)) return resource;
        }
        return null;
    }
}
