/*
 * Holds one emergency contact linked to its student by studentId; setters fill it, and saveSelf
 * passes the object to EmergencyContactDao.insert.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.EmergencyContactDao;

/**
 * Emergency contact of a student, stored through EmergencyContactDao.
 */
public class EmergencyContact implements Storeable {

    /**
     * Defaults to "" rather than null, unlike name, phone and relationship, which stay null until
     * set.
     */
    private String id = "";
    private String name;
    private String relationship;
    /**
     * Kept as given; nothing here formats or checks the number.
     */
    private String phone;
    private String studentId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getStudentId() {
        return studentId;
    }

    @Override
    public void saveSelf() {
        EmergencyContactDao.getInstance().insert(this);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
