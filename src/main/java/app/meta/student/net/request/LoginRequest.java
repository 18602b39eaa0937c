/*
 * Declares an empty sessions resource with no attributes or relationships of its own.
 */
package app.meta.student.net.request;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "sessions")
public final class LoginRequest extends Resource {
}
