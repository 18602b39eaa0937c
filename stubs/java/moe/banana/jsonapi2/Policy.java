// Stand-in for the JSON:API library moe.banana.jsonapi2 (not served by any registry): written
// for this project from its callers. Which directions a registered Resource class is used for.
package moe.banana.jsonapi2;

public enum Policy {
    /**
     * The only value here; jsonapi2 also has serialization-only and deserialization-only policies.
     */
    SERIALIZATION_AND_DESERIALIZATION
}
