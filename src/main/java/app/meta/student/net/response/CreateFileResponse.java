/*
 * Reads a created "files" resource's file name, source, status and type, exposing them read-only
 * with no setters.
 */
package app.meta.student.net.response;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/** Response model, used for mapping API JSON responses to objects. */
@JsonApi(type = "files")
public final class CreateFileResponse extends Resource {

  private String filename;

  private String src;

  private String status;

  private String type;

  public String getFilename() {
    return filename;
  }

  public String getSrc() {
    return src;
  }

  public String getStatus() {
    return status;
  }

  /**
   * Overrides Resource.getType to return the file's own type attribute instead of the JSON:API
   * resource type.
   */
  @Override
  public String getType() {
    return type;
  }
}
