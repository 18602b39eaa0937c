/*
 * Holds one provider licence, filled through setters and tied to its provider by providerId.
 * saveSelf writes it by handing the whole object to CredentialDao.insert.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.CredentialDao;

/**
 * Professional licence of a provider, stored through CredentialDao.
 */
public class Credential implements Storeable {

    /**
     * Starts as "" so a credential built without an id still has a non-null key; the other fields
     * stay null until their setters run.
     */
    private String id = "";
    private String licenseNumber;
    /**
     * The expiry is kept as the text it was given; nothing here parses or checks it.
     */
    private String expiresAt;
    private String licenseType;
    private String region;
    private String providerId;

    public String getExpiresAt() {
        return expiresAt;
    }

    public String getId() {
        return id;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getRegion() {
        return region;
    }

    @Override
    public void saveSelf() {
        CredentialDao.getInstance().insert(this);
    }

    public void setExpiresAt(String expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
