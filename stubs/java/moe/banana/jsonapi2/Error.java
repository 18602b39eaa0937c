// Stand-in for the JSON:API library moe.banana.jsonapi2 (not served by any registry): written
// for this project from its callers. One JSON:API error object; Moshi reads it field by field.
package moe.banana.jsonapi2;

public final class Error {
    private String id;
    private String status;
    private String code;
    private String title;
    private String detail;
    private JsonBuffer<?> source;

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public JsonBuffer<?> getSource() {
        return source;
    }
}
