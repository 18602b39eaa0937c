/*
 * Stores a university's id, name and three boolean policy flags, and persists through the
 * UniversityDao singleton. It exposes name and id through getDisplayName and getUniqueId. Id and
 * name start as empty strings, and invalidUniversity returns an instance whose valid flag is false
 * as a placeholder.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.UniversityDao;

public class University implements Storeable, Searchable {

    private String id = "";
    private String name = "";
    private boolean isOnlyUniversityCounselors;
    private boolean excludeStudentsDoNotShareInfo;
    private boolean requireStudentShareInfoSessions;
    private boolean isValid = true;

    /**
     * Returns a default university marked invalid, with empty id and name and all policy flags
     * false.
     */
    public static University invalidUniversity() {
        University emptyUniversity = new University();
        emptyUniversity.setValid(false);
        return emptyUniversity;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isExcludeStudentsDoNotShareInfo() {
        return excludeStudentsDoNotShareInfo;
    }

    public boolean isOnlyUniversityCounselors() {
        return isOnlyUniversityCounselors;
    }

    public boolean isRequireStudentShareInfoSessions() {
        return requireStudentShareInfoSessions;
    }

    public boolean isValid() {
        return isValid;
    }

    @Override
    public void saveSelf() {
        UniversityDao.getInstance().insert(this);
    }

    public void setExcludeStudentsDoNotShareInfo(boolean excludeStudentsDoNotShareInfo) {
        this.excludeStudentsDoNotShareInfo = excludeStudentsDoNotShareInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlyUniversityCounselors(boolean onlyUniversityCounselors) {
        isOnlyUniversityCounselors = onlyUniversityCounselors;
    }

    public void setRequireStudentShareInfoSessions(boolean requireStudentShareInfoSessions) {
        this.requireStudentShareInfoSessions = requireStudentShareInfoSessions;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    /**
     * Searchable view of the university: the display name is the name and the unique id is the id,
     * both empty strings until set.
     */
    @Override
    public String getDisplayName() {
        return getName();
    }

    @Override
    public String getUniqueId() {
        return getId();
    }
}
