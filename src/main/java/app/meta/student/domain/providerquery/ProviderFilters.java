/*
 * Maps four provider list filters, named by string constants and by matching int codes, to their
 * data sources, titles and search settings. getProvidersForFilter reads stored providers from the
 * DAO, while loadProvidersPage builds a paged remote search from the shared SpecialtyFilterStore
 * singleton and the chosen filter. Every switch on a filter string throws NullPointerException for
 * a null filter, and all but getNoFavoritesTextRes throw IllegalStateException for an unknown one.
 */
package app.meta.student.domain.providerquery;

import app.meta.student.R;
import app.meta.student.domain.dao.ProviderDao;
import app.meta.student.domain.db.SpecialtyFilterStore;
import app.meta.student.domain.entity.Provider;
import app.meta.student.domain.entity.Student;
import app.meta.student.repository.FavoriteOrderConfig;
import app.meta.student.repository.ProviderRepository;
import app.meta.student.net.request.PaginationMeta;
import app.meta.student.net.request.PaginationRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.LocationResponse;
import app.meta.student.util.Formatters;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public final class ProviderFilters {
    public static final String INSTITUTION_COUNSELORS = "Institution counselors";
    public static final String MENTAL_HEALTH = "Mental Health";
    public static final String FAVORITES = "favorites";
    public static final String LAWYER = "Lawyer";

    /**
     * Membership level sent with the mental health and lawyer filters, both to the local
     * profession queries and to the remote search.
     */
    private static final String SILVER_MEMBERSHIP = "silver";

    /**
     * Int codes that attrToFilterName turns into filter names; FAVORITE_ATTR is 2 and LAWYER_ATTR
     * is 3, so they do not follow the order of the string constants above.
     */
    public static final int INSTITUTION_COUNSELORS_ATTR = 0;
    public static final int MENTAL_HEALTH_ATTR = 1;
    public static final int FAVORITE_ATTR = 2;
    public static final int LAWYER_ATTR = 3;

    /**
     * Null-safe because equals is called on the constant, so a null filter counts as not
     * favorites.
     */
    public static boolean isNotFavorites(String filter) {
        return !FAVORITES.equals(filter);
    }

    /**
     * True only when the filter is favorites and FavoriteOrderConfig reports pending changes; a
     * null filter gives false.
     */
    public static boolean isFavoritesEnabled(String filter) {
        return FAVORITES.equals(filter) && FavoriteOrderConfig.getInstance().hasPendingChanges();
    }

    /**
     * Returns a DAO stream of stored providers: mental health and lawyer query by profession with
     * silver membership, while favorites and institution counselors use their own queries.
     */
    public static Flowable<List<Provider>> getProvidersForFilter(String filter) {
        switch (filter) {
            case FAVORITES:
                return ProviderDao.getInstance().getFavoriteProviders();
            case MENTAL_HEALTH:
                return ProviderDao.getInstance().getProvidersByProfession(MENTAL_HEALTH, SILVER_MEMBERSHIP);
            case LAWYER:
                return ProviderDao.getInstance().getProvidersByProfession(LAWYER, SILVER_MEMBERSHIP);
            case INSTITUTION_COUNSELORS:
                return ProviderDao.getInstance().getInstitutionCounselors();
            default:
                throw new IllegalStateException("No provider found for: " + filter);
        }
    }

    /**
     * Prefers the location saved in SpecialtyFilterStore and falls back to one derived from the
     * student, then copies the store's current selections into the builder and adds settings for
     * the given filter. The store is read on every call, so a store change affects only pages
     * requested after it.
     */
    public static Single<PaginationMeta> loadProvidersPage(String filter, Student student, PaginationRequest paginationRequest) {
        ProviderRepository providerRepository = ProviderRepository.newInstance();
        LocationResponse location = SpecialtyFilterStore.getInstance().getSavedLocation();
        if (location == null) {
            location = Formatters.toStudentLocation(student);
        }

        ProviderRequest.ProviderRequestBuilder builder = new ProviderRequest.ProviderRequestBuilder(location, paginationRequest);

        // Request fields come from store getters whose names differ from the field names, such as
        // language from the selected specialty names and postal code from the search text.
        builder.setLanguage(SpecialtyFilterStore.getInstance().getSelectedSpecialtyNamesString());
        builder.setPostalCode(SpecialtyFilterStore.getInstance().getSearchText());
        builder.setVirtual(SpecialtyFilterStore.getInstance().isFilterActive());
        builder.setVerified(SpecialtyFilterStore.getInstance().isShowAll());
        builder.setLowCost(SpecialtyFilterStore.getInstance().isHasMentalHealth());
        builder.setRadius(SpecialtyFilterStore.getInstance().getMetaDataQueryValuesString());
        builder.setSortBy(SpecialtyFilterStore.getInstance().getOtherQueryValuesString());

        // Institution counselors search the mental health profession with online set and no
        // membership, lawyer and mental health add silver membership, and favorites sets
        // includeFavorites. In all four cases accepting comes from the store's isHasLawyer, and an
        // unknown filter throws before any search starts.
        switch (filter) {
            case INSTITUTION_COUNSELORS:
                builder.setProfessions(MENTAL_HEALTH);
                builder.setOnline(true);
                builder.setAccepting(SpecialtyFilterStore.getInstance().isHasLawyer());
                break;
            case LAWYER:
                builder.setProfessions(LAWYER);
                builder.setMembership(SILVER_MEMBERSHIP);
                builder.setAccepting(SpecialtyFilterStore.getInstance().isHasLawyer());
                break;
            case MENTAL_HEALTH:
                builder.setProfessions(MENTAL_HEALTH);
                builder.setMembership(SILVER_MEMBERSHIP);
                builder.setAccepting(SpecialtyFilterStore.getInstance().isHasLawyer());
                break;
            case FAVORITES:
                builder.setIncludeFavorites(true);
                builder.setProfessions(MENTAL_HEALTH);
                builder.setAccepting(SpecialtyFilterStore.getInstance().isHasLawyer());
                break;
            default:
                throw new IllegalStateException("No provider found for: " + filter);
        }

        // Category, region, age group and keyword each turn a different store set into a selector
        // string: selected attributes, applied attributes, draft attributes and selected special
        // filters.
        builder.setCategory(SpecialtyFilterStore.getInstance().getSelectorsString(SpecialtyFilterStore.getInstance().getSelectedAttributes()));
        builder.setRegion(SpecialtyFilterStore.getInstance().getSelectorsString(SpecialtyFilterStore.getInstance().getAppliedAttributes()));

        builder.setAgeGroup(SpecialtyFilterStore.getInstance().getSelectorsString(SpecialtyFilterStore.getInstance().getDraftAttributes()));
        builder.setKeyword(SpecialtyFilterStore.getInstance().getSelectorsString(SpecialtyFilterStore.getInstance().getSelectedSpecialFilters()));

        return providerRepository.searchProviders(builder.build(), RequestFactory.withPracticeDetails());
    }

    /**
     * Returns -1 instead of throwing for any other known or unknown filter, so callers must check
     * for -1 before using the result as a string resource.
     */
    public static int getNoFavoritesTextRes(String filter) {
        switch (filter) {
            case FAVORITES:
                return R.string.no_favorite_providers_text;
            default:
                return -1;
        }
    }

    public static int getProviderTitleRes(String filter) {
        switch (filter) {
            case INSTITUTION_COUNSELORS:
                return R.string.institution_counselors;
            case MENTAL_HEALTH:
                return R.string.mental_health_providers;
            case LAWYER:
                return R.string.legal_providers;
            case FAVORITES:
                return R.string.your_favorite_providers;
            default:
                throw new IllegalStateException("No provider found for: " + filter);
        }
    }

    /**
     * Reverse lookup from the int codes: 3 gives "Lawyer" and 2 gives "favorites"; anything
     * outside 0 to 3 throws IllegalArgumentException.
     */
    public static String attrToFilterName(int attrEnum) {
        switch (attrEnum) {
            case INSTITUTION_COUNSELORS_ATTR:
                return INSTITUTION_COUNSELORS;
            case MENTAL_HEALTH_ATTR:
                return MENTAL_HEALTH;
            case LAWYER_ATTR:
                return LAWYER;
            case FAVORITE_ATTR:
                return FAVORITES;
            default:
                throw new IllegalArgumentException("No provider found for attrEnum: " + attrEnum);
        }
    }


    /**
     * Only favorites is not searchable by attribute; the other three known filters are.
     */
    public static boolean isAttributeSearchable(String filter) {
        switch (filter) {
            case INSTITUTION_COUNSELORS:
            case MENTAL_HEALTH:
            case LAWYER:
                return true;
            case FAVORITES:
                return false;
            default:
                throw new IllegalStateException("No provider found for: " + filter);
        }

    }
}
