/*
 * Pairs a provider id with an integer favourite order and stores itself through the
 * FavoriteProviderOrderDao singleton when saveSelf is called. The no-argument constructor leaves
 * providerId as an empty string rather than null, and favoriteOrder as 0. Column holds the name of
 * the provider id column.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.FavoriteProviderOrderDao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FavoriteProviderOrder implements Storeable {

    private String providerId;
    private int favoriteOrder;

    public FavoriteProviderOrder() {
        providerId = "";
    }

    public FavoriteProviderOrder(String providerId, int favoriteOrder) {
        this.providerId = providerId;
        this.favoriteOrder = favoriteOrder;
    }

    public int getFavoriteOrder() {
        return favoriteOrder;
    }

    public String getProviderId() {
        return providerId;
    }

    @Override
    public void saveSelf() {
        // Inserts through the DAO singleton; how an already stored provider id is handled is up to
        // that DAO.
        FavoriteProviderOrderDao.getInstance().insert(this);
    }

    public void setFavoriteOrder(int favoriteOrder) {
        this.favoriteOrder = favoriteOrder;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Column {
        String PROVIDER_ID = "provider_id";
    }
}
