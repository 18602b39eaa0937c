/*
 * Abstract banner DAO, obtained through the DatabaseHolder singleton, whose one concrete method
 * saves banners together with the universities that come with them.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.University;
import app.meta.student.domain.entity.UniversityBanner;

import io.reactivex.Single;

import java.util.List;

public abstract class UniversityBannerDao {

    public static UniversityBannerDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getUniversityBannerDao();
    }

    public abstract void insert(UniversityBanner... universityBanner);

    public abstract void insert(List<UniversityBanner> universityBanners);

    public abstract Single<List<UniversityBanner>> getUniversityBanners();

    public abstract void wipeUniversityBanners();

    public void saveUniversityAndBanners(List<UniversityBanner> banners, List<University> universities) {
        UniversityDao uniDao = DatabaseHolder.getInstance().getDatabase().getUniversityDao();
        insert(banners);
        // Banners are always written first; an empty university list skips the university insert,
        // while a null one throws here.
        if(!universities.isEmpty()) {
            uniDao.insert(universities);
        }
    }
}
