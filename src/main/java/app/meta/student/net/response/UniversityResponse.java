/*
 * University resource whose integer policy flags are read as booleans. convertSelf copies those
 * flags, together with the id and name, into a University entity.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.University;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "universities")
public final class UniversityResponse extends Resource implements EntityConvertible<University> {

    private String name;

    /**
     * The three policy flags arrive as integers, and only the value 1 counts as true.
     */
    @Json(name = "require_students_share_info_sessions")
    private Integer requireStudentShareInfoSessions;

    @Json(name = "only_university_counselors")
    private Integer onlyUniversityCounselors;

    @Json(name = "exclude_students_do_not_share_info")
    private Integer excludeStudentsDoNotShareInfo;

    /**
     * True only for exactly 1, so null, 0 or any other number such as 2 gives false.
     */
    private boolean getExcludeStudentsDoNotShareInfo() {
        return excludeStudentsDoNotShareInfo != null && excludeStudentsDoNotShareInfo == 1;
    }

    private boolean getOnlyUniversityCounselors() {
        return onlyUniversityCounselors != null && onlyUniversityCounselors == 1;
    }

    private boolean getRequireStudentShareInfoSessions() {
        return requireStudentShareInfoSessions != null && requireStudentShareInfoSessions == 1;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * A missing name becomes the empty string, so the University never receives a null name. The
     * private getters turn each flag into a boolean before it is set.
     */
    @Override
    public University convertSelf() {
        final University university = new University();

        university.setId(getId());
        university.setName(getName() != null ? getName() : "");
        university.setOnlyUniversityCounselors(getOnlyUniversityCounselors());
        university.setRequireStudentShareInfoSessions(getRequireStudentShareInfoSessions());
        university.setExcludeStudentsDoNotShareInfo(getExcludeStudentsDoNotShareInfo());

        return university;
    }

}
