/*
 * Links the student to one favorite provider through providerId and stores itself through
 * FavoritesDao.insert; both fields default to "", so neither is null unless a setter passes null.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.FavoritesDao;

/**
 * A provider the student marked as favorite, stored through FavoritesDao.
 */
public class Favorite implements Storeable {

    private String id = "";
    private String providerId = "";

    public String getId() {
        return id;
    }

    public String getProviderId() {
        return providerId;
    }

    @Override
    public void saveSelf() {
        FavoritesDao.getInstance().insert(this);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }
}
