/*
 * Holds one relationship row per provider with its status, written through
 * PatientRelationshipDao.insert.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.PatientRelationshipDao;

/**
 * The student's relationship with one provider, keyed by provider; the server id stays null until
 * the server has made the relationship.
 */
public class PatientRelationship implements Storeable {

    /**
     * Has no default, unlike providerId, so code that reads it must handle null before the server
     * assigns one.
     */
    private String id;
    /**
     * Kept as the text given; nothing here limits its values.
     */
    private String status;
    private String providerId = "";

    public String getId() {
        return id;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public void saveSelf() {
        PatientRelationshipDao.getInstance().insert(this);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
