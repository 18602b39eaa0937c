/*
 * Holds only an id, defaulting to ""; unlike the stored entities, it does not implement Storeable.
 */
package app.meta.student.domain.entity;

/**
 * Push topic tag of the student, stored through MetaTagDao.
 */
public class MetaTag {

    private String id = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
