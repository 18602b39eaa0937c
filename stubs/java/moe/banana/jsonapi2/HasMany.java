// Stand-in for the JSON:API library moe.banana.jsonapi2 (not served by any registry): written
// for this project from its callers. A to-many relationship.
package moe.banana.jsonapi2;

import java.util.ArrayList;
import java.util.List;

public final class HasMany<T extends Resource> {
    final List<ResourceIdentifier> linkage = new ArrayList<>();

    public void add(String type, String id) {
        linkage.add(new ResourceIdentifier(type, id));
    }

    /** The related resources found in the document; identifiers not found there are left out. */
    @SuppressWarnings("unchecked")
    public List<T> get(Document document) {
        List<T> resources = new ArrayList<>();
        for (ResourceIdentifier identifier : linkage) {
            Resource resource = document.find(identifier);
            if (resource != null) {
                resources.add((T) resource);
            }
        }
        return resources;
    }
}
