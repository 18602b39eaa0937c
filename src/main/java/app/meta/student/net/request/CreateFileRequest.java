/*
 * Describes a file to create by its filename and type attributes, both stored exactly as passed,
 * without checks.
 */
package app.meta.student.net.request;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "files")
public final class CreateFileRequest extends Resource {
    private String filename;
    private String type;

    public CreateFileRequest() {
    }

    public CreateFileRequest(String filename, String type) {
        this.filename = filename;
        this.type = type;
    }
}
