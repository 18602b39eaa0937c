/*
 * Catch-all JSON:API resource with no fields of its own, registered under type "default".
 */
package app.meta.student.net.response;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "default")
public class Unknown extends Resource {

}
