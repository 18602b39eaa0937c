/*
 * Holds one help line's text, number, type and display position; it stores itself through
 * HotlineDao and acts as a list item through Identifiable, whose key is the same id.
 */
package app.meta.student.domain.entity;

import app.meta.student.adapter.Identifiable;
import app.meta.student.domain.dao.HotlineDao;

/**
 * Help line shown on the home screen, stored through HotlineDao.
 */
public class Hotline implements Storeable, Identifiable {

    private String id = "";
    private String description;
    private String number;
    private String type;
    /**
     * Kept as text; nothing here turns it into a number, so any ordering by it depends on how
     * callers compare it.
     */
    private String displayOrder;

    public String getDescription() {
        return description;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public void saveSelf() {
        HotlineDao.getInstance().insert(this);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }
}
