/*
 * Holds a "student_notices" resource with a student initial, an IP address, an active value and an
 * acceptance flag; only the flag has an accessor.
 */
package app.meta.student.net.response;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "student_notices")
public final class StudentNoticeResponse extends Resource {

    @Json(name = "student_initial") private String studentInitial;
    @Json(name = "ip_address") private String ipAddress;
    @Json(name = "notice_accepted") private Boolean noticeAccepted;
    private Integer active;

    /**
     * Returns the Boolean field, treating a missing value as false.
     */
    public boolean isNoticeAccepted() {
        // Only an explicit true counts as accepted.
        return Boolean.TRUE.equals(noticeAccepted);
    }

}
