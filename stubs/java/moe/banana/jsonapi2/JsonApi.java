// Stand-in for the JSON:API library moe.banana.jsonapi2 (not served by any registry): written
// for this project from its callers. Marks a Resource class with its JSON:API type.
package moe.banana.jsonapi2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonApi {
    String type();

    /** When two registered classes share a type, the higher priority one decodes it. */
    int priority() default 100;

    Policy policy() default Policy.SERIALIZATION_AND_DESERIALIZATION;
}
