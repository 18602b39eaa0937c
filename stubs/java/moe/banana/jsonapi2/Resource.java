// Stand-in for the JSON:API library moe.banana.jsonapi2 (not served by any registry): written
// for this project from its callers. A JSON:API resource object; its non-static, non-transient
// fields are the attributes, its HasOne and HasMany fields the relationships.
package moe.banana.jsonapi2;

public abstract class Resource extends ResourceIdentifier {
    transient Document<?> context;
    transient JsonBuffer<?> meta;
    transient JsonBuffer<?> links;

    protected Resource() {
        JsonApi jsonApi = getClass().getAnnotation(JsonApi.class);
        if (jsonApi != null) {
            type = jsonApi.type();
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The document this resource was read from, against which its relationships resolve. */
    public Document getContext() {
        return context;
    }

    public void setMeta(JsonBuffer<?> meta) {
        this.meta = meta;
    }
}
