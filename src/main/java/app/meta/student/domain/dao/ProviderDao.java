/*
 * Declares provider reads and writes as abstract methods and adds composite operations that reach
 * into sibling DAOs. Every collaborator is fetched through DatabaseHolder's database, so provider
 * rows, ratings, firms, practices, attributes, ordering tables, credentials and metadata all go to
 * the same database. saveProviderData is the bulk entry point: it takes one list per table and
 * passes each non-empty list to the DAO for that table. deleteProviders clears only the three
 * ordering tables that saveProviderData fills near its end.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.BusinessHour;
import app.meta.student.domain.entity.Credential;
import app.meta.student.domain.entity.FavoriteProviderOrder;
import app.meta.student.domain.entity.Firm;
import app.meta.student.domain.entity.InstitutionCounselorOrder;
import app.meta.student.domain.entity.InsuranceCompany;
import app.meta.student.domain.entity.MetaData;
import app.meta.student.domain.entity.Practice;
import app.meta.student.domain.entity.ProfessionProviderOrder;
import app.meta.student.domain.entity.Provider;
import app.meta.student.domain.entity.Rating;
import app.meta.student.domain.entity.SpecialFilterAttribute;
import app.meta.student.domain.entity.Specialty;

import io.reactivex.Flowable;

import java.util.List;

public abstract class ProviderDao {

    /**
     * Resolves the DAO through DatabaseHolder on each call rather than keeping a reference in a
     * field.
     */
    public static ProviderDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getProviderDao();
    }

    public abstract Flowable<List<Provider>> getProviders();

    public abstract Flowable<Provider> getProviderListener(String id);

    public abstract Flowable<List<Provider>> getFavoriteProviders();

    /**
     * Takes one id plus any number of profession ids; when no profession ids are passed, Java
     * supplies an empty array, not null.
     */
    public abstract Flowable<List<Provider>> getProvidersByProfession(String id, String... professionIds);

    public abstract Flowable<List<Provider>> getInstitutionCounselors();

    public abstract void insert(List<Provider> providers);

    public abstract void insert(Provider... providers);

    public abstract void updateProvider(Provider provider);

    /**
     * Updates the provider row first, then inserts the rating through RatingDao, whose insert
     * replaces a stored row with a conflicting key instead of failing.
     */
    public void updateProviderAndCreateRating(Provider provider, Rating data) {
        updateProvider(provider);
        RatingDao.getInstance().insert(data);
    }

    /**
     * Same order as above, but the rating goes through RatingDao.updateRating, which changes only
     * the row whose id matches and does nothing when none does.
     */
    public void updateProviderAndRatingData(Provider provider, Rating data) {
        updateProvider(provider);
        RatingDao.getInstance().updateRating(data);
    }

    // Only the ordering tables are cleared; the provider rows themselves stay.
    public void deleteProviders() {
        FavoriteProviderOrderDao.getInstance().deleteFavoriteProviderOrders();
        InstitutionCounselorOrderDao.getInstance().deleteInstitutionCounselorsOrder();
        ProfessionProviderOrderDao.getInstance().deleteProfessionProvidersOrder();
    }

    public abstract void updateProviderAvailability(String providerId, boolean isAvailable);

    /**
     * Every list must be non-null, because each one is checked with isEmpty before use; an empty
     * list skips that table's DAO entirely, so no empty insert is issued.
     */
    public void saveProviderData(List<Provider> provider, List<Firm> firm, List<Practice> practice,
                                 List<BusinessHour> businessHours, List<Specialty> specialty,
                                 List<InsuranceCompany> insuranceCompanies,
                                 List<FavoriteProviderOrder> favoriteProviderOrders,
                                 List<InstitutionCounselorOrder> institutionCounselorOrders,
                                 List<ProfessionProviderOrder> professionProviderOrders,
                                 List<Credential> credentials,
                                 List<SpecialFilterAttribute> paymentMethodsAttr,
                                 List<SpecialFilterAttribute> serviceLocationAttr,
                                 List<SpecialFilterAttribute> languagesAttr,
                                 List<SpecialFilterAttribute> genderAttr,
                                 List<MetaData> metaData) {

        // Providers are written first, then firm, practice, business hours, specialty and
        // insurance rows; attributes, ordering tables, credentials and metadata follow in that
        // order.
        if (!provider.isEmpty()) insert(provider);
        if (!firm.isEmpty()) FirmDao.getInstance().insert(firm);
        if (!practice.isEmpty()) PracticeDao.getInstance().insert(practice);
        // Business hours have no getInstance shortcut, so their DAO is reached directly through
        // the database object.
        if (!businessHours.isEmpty())
            DatabaseHolder.getInstance().getDatabase().getBusinessHourDao().insert(businessHours);
        if (!specialty.isEmpty()) SpecialtyDao.getInstance().insert(specialty);
        if (!insuranceCompanies.isEmpty())
            InsuranceCompanyDao.getInstance().insert(insuranceCompanies);

        // All four attribute lists go to the same SpecialAttributeDao insert, in the order
        // languages, gender, service location, payment methods, which differs from the parameter
        // order; this method treats the four lists identically.
        if (!languagesAttr.isEmpty()) SpecialAttributeDao.getInstance().insert(languagesAttr);
        if (!genderAttr.isEmpty()) SpecialAttributeDao.getInstance().insert(genderAttr);
        if (!serviceLocationAttr.isEmpty())
            SpecialAttributeDao.getInstance().insert(serviceLocationAttr);
        if (!paymentMethodsAttr.isEmpty())
            SpecialAttributeDao.getInstance().insert(paymentMethodsAttr);

        // These are the same three ordering tables that deleteProviders clears, so a clear
        // followed by this save refills them.
        if (!favoriteProviderOrders.isEmpty())
            FavoriteProviderOrderDao.getInstance().insert(favoriteProviderOrders);
        if (!institutionCounselorOrders.isEmpty())
            InstitutionCounselorOrderDao.getInstance().insert(institutionCounselorOrders);
        if (!professionProviderOrders.isEmpty())
            ProfessionProviderOrderDao.getInstance().insert(professionProviderOrders);

        if (!credentials.isEmpty()) {
            CredentialDao.getInstance().insert(credentials);
        }

        if (!metaData.isEmpty()) MetaDataDao.getInstance().insert(metaData);
    }
}
