// Stand-in for the JSON:API library moe.banana.jsonapi2 (not served by any registry): written
// for this project from its callers. A JSON:API resource identifier: type and id.
package moe.banana.jsonapi2;

public class ResourceIdentifier {
    /** Read by the adapters directly, since subclasses may override getType(). */
    String type;
    String id;

    public ResourceIdentifier() {
    }

    public ResourceIdentifier(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    boolean sameAs(ResourceIdentifier other) {
        return other != null && eq(type, other.type) && eq(id, other.id);
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
