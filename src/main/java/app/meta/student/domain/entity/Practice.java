/*
 * Holds one office of a provider, with its name, payment options, coordinates and address, tied to
 * its provider by providerId and written through PracticeDao.insert. As a LocationSettable, it
 * lets location code set the address, latitude, longitude and place id through the overridden
 * setters.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.PracticeDao;
import app.meta.student.core.location.LocationSettable;

/**
 * Office of a provider, with its place; its business hours are stored apart, keyed by practice.
 */
public class Practice implements LocationSettable, Storeable {

    private String id = "";
    private String name;
    /**
     * Held as one string as given; nothing here splits it.
     */
    private String paymentOptions;
    /**
     * Stays 0.0 until set; a double has no unset marker, so an unset location reads as 0,0.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String placeId;
    /**
     * Defaults to "", like id, while name, address and payment options stay null until set.
     */
    private String providerId = "";

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPaymentOptions() {
        return paymentOptions;
    }

    public String getProviderId() {
        return providerId;
    }

    @Override
    public void saveSelf() {
        PracticeDao.getInstance().insert(this);
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentOptions(String paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    /**
     * Kept in memory only; the Practice table has no place id column.
     */
    @Override
    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }
}
