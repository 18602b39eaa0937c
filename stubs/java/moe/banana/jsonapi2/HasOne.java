// Stand-in for the JSON:API library moe.banana.jsonapi2 (not served by any registry): written
// for this project from its callers. A to-one relationship.
package moe.banana.jsonapi2;

public final class HasOne<T extends Resource> {
    private ResourceIdentifier linkage;
    private JsonBuffer<?> meta;
    private JsonBuffer<?> links;

    public HasOne() {
    }

    public HasOne(String type, String id) {
        set(type, id);
    }

    public void set(String type, String id) {
        linkage = new ResourceIdentifier(type, id);
    }

    public void set(ResourceIdentifier resource) {
        linkage = resource == null ? null : new ResourceIdentifier(resource.type, resource.id);
    }

    public ResourceIdentifier get() {
        return linkage;
    }

    /** The related resource found in the document's data or included resources, else null. */
    @SuppressWarnings("unchecked")
    public T get(Document document) {
        return linkage == null ? null : (T) document.find(linkage);
    }

    public JsonBuffer<?> getMeta() {
        return meta;
    }

    public void setMeta(JsonBuffer<?> meta) {
        this.meta = meta;
    }

    public JsonBuffer<?> getLinks() {
        return links;
    }

    public void setLinks(JsonBuffer<?> links) {
        this.links = links;
    }
}
