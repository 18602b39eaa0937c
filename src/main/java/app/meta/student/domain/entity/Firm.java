/*
 * Holds a firm's id, name, logo source and details, and inserts itself through the FirmDao
 * singleton when saveSelf is called. id starts as an empty string rather than null, while the
 * other three fields stay null until they are set.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.FirmDao;

public class Firm implements Storeable {

    private String id;
    private String name;
    private String logoSrc;
    private String details;

    public Firm() {
        id = "";
    }

    public String getDetails() {
        return details;
    }

    public String getId() {
        return id;
    }

    public String getLogoSrc() {
        return logoSrc;
    }

    public String getName() {
        return name;
    }

    @Override
    public void saveSelf() {
        FirmDao.getInstance().insert(this);
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogoSrc(String logoSrc) {
        this.logoSrc = logoSrc;
    }

    public void setName(String name) {
        this.name = name;
    }
}
