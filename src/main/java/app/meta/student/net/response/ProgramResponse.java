package app.meta.student.net.response;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/** The program a free session belongs to; only its identity is read. */
@JsonApi(type = "programs")
public final class ProgramResponse extends Resource {
}
