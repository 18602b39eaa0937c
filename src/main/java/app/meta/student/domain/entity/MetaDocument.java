/*
 * Holds one document with its source, HTML body, type, signed date and credential id, plus
 * required and active flags. Setters fill it, and saveSelf hands it to MetaDocumentDao.insert.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.MetaDocumentDao;

/**
 * Legal or consent document the student is asked to sign, stored through MetaDocumentDao.
 */
public class MetaDocument implements Storeable {

    private String id = "";
    private String src;
    private String html;
    private String type;
    /**
     * Null until set; it is kept as text, with no parsing or format check here.
     */
    private String signedDate;
    private String credentialId;
    /**
     * Both flags are false on a new object, so a document built without setRequired or setActive
     * reads as neither required nor active.
     */
    private boolean required;
    private boolean active;

    public String getCredentialId() {
        return credentialId;
    }

    public String getHtml() {
        return html;
    }

    public String getId() {
        return id;
    }

    public String getSignedDate() {
        return signedDate;
    }

    public String getSrc() {
        return src;
    }

    public String getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isRequired() {
        return required;
    }

    @Override
    public void saveSelf() {
        MetaDocumentDao.getInstance().insert(this);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCredentialId(String credentialId) {
        this.credentialId = credentialId;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setSignedDate(String signedDate) {
        this.signedDate = signedDate;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setType(String type) {
        this.type = type;
    }
}
