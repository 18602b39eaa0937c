/*
 * Declares the "blocks" JSON:API resource type with no attributes of its own.
 */
package app.meta.student.net.response;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "blocks")
public final class BlockResponse extends Resource {
}
