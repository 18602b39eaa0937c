/*
 * Stores one banner's id, text, image source, status and display order, all as strings. It saves
 * itself through the banner DAO obtained from the DatabaseHolder singleton's database. getUniqueId
 * returns the same id, which starts as an empty string.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.adapter.Identifiable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UniversityBanner implements Storeable, Identifiable {

    private String id = "";
    private String text;
    private String src;
    private String status;
    private String displayOrder;

    public String getDisplayOrder() {
        return displayOrder;
    }

    public String getId() {
        return id;
    }

    public String getSrc() {
        return src;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    /**
     * Looks up the DAO on each call through DatabaseHolder, rather than through a DAO singleton as
     * the other entities here do.
     */
    @Override
    public void saveSelf() {
        DatabaseHolder.getInstance().getDatabase().getUniversityBannerDao().insert(this);
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Source-retained holder for the column-name constant; ID is implicitly public static final.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Column {
        String ID = "id";
    }
}
