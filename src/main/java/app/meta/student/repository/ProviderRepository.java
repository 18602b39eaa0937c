/*
 * Calls the provider search endpoint, flattens each returned provider into entity rows, saves them
 * in one ProviderDao call and then reports the page's pagination. searchProviders issues the
 * request and runs saveProviders in doOnSuccess, so storage finishes before the PaginationMeta
 * reaches the subscriber. The private convert helpers each turn one nested part of a
 * ProviderResponse into entities stamped with the provider's id, or with the practice's id for
 * business hours. saveProviders also records each provider's position in one of three ordering
 * tables, chosen from the request's favorites, profession, membership and online values.
 */
package app.meta.student.repository;

import android.text.TextUtils;

import app.meta.student.api.ApiClient;
import app.meta.student.api.MetaApi;
import app.meta.student.domain.dao.ProviderDao;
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
import app.meta.student.domain.entity.SpecialFilterAttribute;
import app.meta.student.domain.entity.Specialty;
import app.meta.student.domain.providerquery.ProviderRequest;
import app.meta.student.net.request.PaginationMeta;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.BusinessHourResponse;
import app.meta.student.net.response.CredentialResponse;
import app.meta.student.net.response.FaithResponse;
import app.meta.student.net.response.FirmResponse;
import app.meta.student.net.response.InsuranceCompanyResponse;
import app.meta.student.net.response.LanguageResponse;
import app.meta.student.net.response.MetaDataResponse;
import app.meta.student.net.response.PracticeResponse;
import app.meta.student.net.response.ProviderResponse;
import app.meta.student.net.response.SpecialFilterResponse;
import app.meta.student.net.response.SpecialtyResponse;
import app.meta.student.net.response.TherapyStyleResponse;
import app.meta.student.util.CollectionUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Document;

/**
 * Fetches provider search results from the server and stores them in the local database
 */
public final class ProviderRepository {
    /**
     * Private so that instances come only from newInstance.
     */
    private ProviderRepository() {
    }

    /**
     * Business hours hang off the practice rather than the provider, so each hour is tagged with
     * the practice id. A provider without a practice or without hours yields an empty list, and
     * null entries are skipped.
     */
    private List<BusinessHour> convertBusinessHours(ProviderResponse providerResponse) {
        List<BusinessHour> businessHours = new ArrayList<>();
        PracticeResponse practiceResponse = providerResponse.getPractice();
        if (practiceResponse != null) {
            List<BusinessHourResponse> businessHourResponses = practiceResponse.getBusinessHours();
            if (!CollectionUtils.isEmpty(businessHourResponses)) {
                for (BusinessHourResponse businessHourResponse : businessHourResponses) {
                    if (businessHourResponse != null) {
                        BusinessHour businessHour = businessHourResponse.convertSelf();
                        businessHour.setPracticeId(practiceResponse.getId());
                        businessHours.add(businessHour);
                    }
                }
            }
        }
        return businessHours;
    }

    /**
     * Converts each non-null credential and tags it with the provider id so the rows can be joined
     * back. Null or empty input gives an empty list, never null.
     */
    private List<Credential> convertCredentials(ProviderResponse providerResponse) {
        List<Credential> credentials = new ArrayList<>();
        List<CredentialResponse> credentialResponses = providerResponse.getCredentials();
        if (!CollectionUtils.isEmpty(credentialResponses)) {
            for (CredentialResponse credentialResponse : credentialResponses) {
                if (credentialResponse != null) {
                    Credential credential = credentialResponse.convertSelf();
                    credential.setProviderId(providerResponse.getId());
                    credentials.add(credential);
                }
            }
        }
        return credentials;
    }

    /**
     * Faith responses are iterated as SpecialFilterResponse, so they become the same
     * SpecialFilterAttribute entity as languages, therapy styles and gender, each tagged with the
     * provider id.
     */
    private List<SpecialFilterAttribute> convertFaiths(ProviderResponse providerResponse) {
        List<SpecialFilterAttribute> faiths = new ArrayList<>();
        List<FaithResponse> faithResponses = providerResponse.getFaiths();
        if (!CollectionUtils.isEmpty(faithResponses)) {
            for (SpecialFilterResponse specialFilterResponse : faithResponses) {
                if (specialFilterResponse != null) {
                    SpecialFilterAttribute specialFilterAttribute = specialFilterResponse.convertSelf();
                    specialFilterAttribute.setProviderId(providerResponse.getId());
                    faiths.add(specialFilterAttribute);
                }
            }
        }
        return faiths;
    }

    /**
     * Returns null when there is no firm. The firm itself is not tagged with the provider id;
     * instead saveProviders points the provider at the firm through setFirmId.
     */
    private Firm convertFirm(ProviderResponse providerResponse) {
        FirmResponse firmResponse = providerResponse.getFirm();
        return firmResponse == null ? null : firmResponse.convertSelf();
    }

    /**
     * Gender is a single attribute rather than a list, so this returns null instead of an empty
     * list when it is absent.
     */
    private SpecialFilterAttribute convertGender(ProviderResponse providerResponse) {
        SpecialFilterAttribute specialFilterAttribute = null;
        SpecialFilterResponse specialFilterResponse = providerResponse.getGender();
        if (specialFilterResponse != null) {
            specialFilterAttribute = specialFilterResponse.convertSelf();
            specialFilterAttribute.setProviderId(providerResponse.getId());
        }
        return specialFilterAttribute;
    }

    /**
     * Returns an empty list when there are no insurers, skips null entries and tags each converted
     * company with the provider id.
     */
    private List<InsuranceCompany> convertInsuranceCompanies(ProviderResponse providerResponse) {
        List<InsuranceCompany> insuranceCompanies = new ArrayList<>();
        List<InsuranceCompanyResponse> insuranceCompanyResponses = providerResponse.getInsuranceCompanies();
        if (!CollectionUtils.isEmpty(insuranceCompanyResponses)) {
            for (InsuranceCompanyResponse insuranceCompanyResponse : insuranceCompanyResponses) {
                if (insuranceCompanyResponse != null) {
                    InsuranceCompany insuranceCompany = insuranceCompanyResponse.convertSelf();
                    insuranceCompany.setProviderId(providerResponse.getId());
                    insuranceCompanies.add(insuranceCompany);
                }
            }
        }
        return insuranceCompanies;
    }

    /**
     * Languages share the SpecialFilterAttribute entity with faiths and therapy styles; the
     * provider id on each row is what tells them apart per provider.
     */
    private List<SpecialFilterAttribute> convertLanguages(ProviderResponse providerResponse) {
        List<SpecialFilterAttribute> languages = new ArrayList<>();
        List<LanguageResponse> languageResponses = providerResponse.getLanguages();
        if (!CollectionUtils.isEmpty(languageResponses)) {
            for (SpecialFilterResponse specialFilterResponse : languageResponses) {
                if (specialFilterResponse != null) {
                    SpecialFilterAttribute specialFilterAttribute = specialFilterResponse.convertSelf();
                    specialFilterAttribute.setProviderId(providerResponse.getId());
                    languages.add(specialFilterAttribute);
                }
            }
        }
        return languages;
    }

    /**
     * Each non-null metadata entry becomes a MetaData row tagged with the provider id; missing
     * metadata gives an empty list.
     */
    private List<MetaData> convertMetaData(ProviderResponse providerResponse) {
        List<MetaData> metaData = new ArrayList<>();
        List<MetaDataResponse> metaDataResponses = providerResponse.getMetaDataResponse();
        if (!CollectionUtils.isEmpty(metaDataResponses)) {
            for (MetaDataResponse metaDataResponse : metaDataResponses) {
                if (metaDataResponse != null) {
                    MetaData metaDataEntity = metaDataResponse.convertSelf();
                    metaDataEntity.setProviderId(providerResponse.getId());
                    metaData.add(metaDataEntity);
                }
            }
        }
        return metaData;
    }

    /**
     * Returns null when the provider has no practice; otherwise the converted practice is tagged
     * with the provider id.
     */
    private Practice convertPractice(ProviderResponse providerResponse) {
        PracticeResponse practiceResponse = providerResponse.getPractice();
        if (practiceResponse == null) {
            return null;
        }
        Practice practice = practiceResponse.convertSelf();
        practice.setProviderId(providerResponse.getId());
        return practice;
    }

    /**
     * Converts non-null specialties and tags each with the provider id, returning an empty list
     * rather than null when there are none.
     */
    private List<Specialty> convertSpecialties(ProviderResponse providerResponse) {
        List<Specialty> specialties = new ArrayList<>();
        List<SpecialtyResponse> specialtyResponses = providerResponse.getSpecialties();
        if (!CollectionUtils.isEmpty(specialtyResponses)) {
            for (SpecialtyResponse specialtyResponse : specialtyResponses) {
                if (specialtyResponse != null) {
                    Specialty specialty = specialtyResponse.convertSelf();
                    specialty.setProviderId(providerResponse.getId());
                    specialties.add(specialty);
                }
            }
        }
        return specialties;
    }

    /**
     * Therapy styles follow the same pattern as languages and faiths and are stored as
     * SpecialFilterAttribute rows.
     */
    private List<SpecialFilterAttribute> convertTherapyStyles(ProviderResponse providerResponse) {
        List<SpecialFilterAttribute> therapyStyles = new ArrayList<>();
        List<TherapyStyleResponse> therapyStyleResponses = providerResponse.getTherapyStyles();
        if (!CollectionUtils.isEmpty(therapyStyleResponses)) {
            for (SpecialFilterResponse specialFilterResponse : therapyStyleResponses) {
                if (specialFilterResponse != null) {
                    SpecialFilterAttribute specialFilterAttribute = specialFilterResponse.convertSelf();
                    specialFilterAttribute.setProviderId(providerResponse.getId());
                    therapyStyles.add(specialFilterAttribute);
                }
            }
        }
        return therapyStyles;
    }

    /**
     * Factory constructor
     * @return Repository
     */
    public static ProviderRepository newInstance() {
        // Builds a new, stateless repository on every call; there is no shared instance.
        return new ProviderRepository();
    }

    /**
     * Turns one page of search results into entity lists and saves them all through a single
     * ProviderDao call. An error document is ignored entirely, so nothing is cleared or saved.
     */
    private void saveProviders(Document<ProviderResponse> document, Boolean includeFavorites, String profession, String membershipLevel, boolean online) {
        if (document.hasError()) {
            // can't do anything with bad data
            return;
        }

        // ensure that the favorite order config is cleared back out
        if (includeFavorites != null && includeFavorites) {
            // Runs only for a favorites search with a successful response, and before the new
            // favorite orders are built.
            FavoriteOrderConfig.getInstance().clearPendingChanges();
        }

        ArrayDocument<ProviderResponse> arrayDocument = document.asArrayDocument();
        // Sized to the page because each response yields exactly one provider; the other lists can
        // gain zero or many rows per provider.
        List<Provider> providers = new ArrayList<>(arrayDocument.size());
        List<Practice> practices = new ArrayList<>();
        List<BusinessHour> businessHours = new ArrayList<>();
        List<Firm> firms = new ArrayList<>();
        List<FavoriteProviderOrder> favoriteProviderOrders = new ArrayList<>();
        List<Specialty> specialties = new ArrayList<>();
        List<ProfessionProviderOrder> professionProviderOrders = new ArrayList<>();
        List<InstitutionCounselorOrder> institutionCounselorOrders = new ArrayList<>();
        List<Credential> credentials = new ArrayList<>();
        List<InsuranceCompany> insuranceCompanies = new ArrayList<>();

        List<SpecialFilterAttribute> languages = new ArrayList<>();
        List<SpecialFilterAttribute> therapyStyles = new ArrayList<>();
        List<SpecialFilterAttribute> faiths = new ArrayList<>();
        List<SpecialFilterAttribute> genders = new ArrayList<>();
        List<MetaData> metaData = new ArrayList<>();

        // position of the first provider of this page, used for the stored orderings
        PaginationMeta paginationMeta = PaginationMeta.newInstance(document);
        int perPage = paginationMeta.getPerPage();
        int currentPage = paginationMeta.getCurrentPage();
        // With perPage 20 and currentPage 2, the first provider gets position 40, the next 41, and
        // so on.
        int providerPosition = currentPage * perPage;

        for (ProviderResponse providerResponse : arrayDocument) {
            Provider provider = providerResponse.convertSelf();

            // The branches are exclusive and checked in order: a favorites search wins, then a
            // profession search with membership "silver", then an online search. A provider that
            // matches none of them gets no order row, and the position does not advance.
            if (includeFavorites != null && includeFavorites) {
                FavoriteProviderOrder favoriteProviderOrder = new FavoriteProviderOrder(provider.getId(), providerPosition);
                favoriteProviderOrders.add(favoriteProviderOrder);
                providerPosition++;
            }
            else if (!TextUtils.isEmpty(profession) && "silver".equals(membershipLevel)) {
                // The post-increment stores the current position and then advances it, the same as
                // the separate increment in the favorites branch.
                ProfessionProviderOrder professionProviderOrder = new ProfessionProviderOrder(provider.getId(), profession, providerPosition++);
                professionProviderOrders.add(professionProviderOrder);
            }
            else if (online) {
                InstitutionCounselorOrder institutionCounselorOrder = new InstitutionCounselorOrder(provider.getId(), providerPosition++);
                institutionCounselorOrders.add(institutionCounselorOrder);
            }
            // The firm id is set on the provider before the provider is added, so the stored
            // provider refers to its firm row.
            Firm firm = convertFirm(providerResponse);
            if (firm != null) {
                firms.add(firm);
                provider.setFirmId(firm.getId());
            }
            providers.add(provider);
            Practice practice = convertPractice(providerResponse);
            if (practice != null) {
                practices.add(practice);
            }
            // Each of these helpers returns a list, possibly empty, so addAll needs no null check.
            // Only practice, firm and gender can come back null.
            businessHours.addAll(convertBusinessHours(providerResponse));
            specialties.addAll(convertSpecialties(providerResponse));
            credentials.addAll(convertCredentials(providerResponse));
            insuranceCompanies.addAll(convertInsuranceCompanies(providerResponse));

            languages.addAll(convertLanguages(providerResponse));
            faiths.addAll(convertFaiths(providerResponse));
            therapyStyles.addAll(convertTherapyStyles(providerResponse));
            metaData.addAll(convertMetaData(providerResponse));
            SpecialFilterAttribute genderAttribute = convertGender(providerResponse);
            if (genderAttribute != null) {
                genders.add(genderAttribute);
            }
        }

        // Every list goes to one saveProviderData call, including empty ones, so all rows of the
        // page are handed over together.
        ProviderDao providerDao = ProviderDao.getInstance();
        providerDao.saveProviderData(providers, firms, practices, businessHours, specialties, insuranceCompanies, favoriteProviderOrders,
                institutionCounselorOrders, professionProviderOrders, credentials, genders, faiths, languages, therapyStyles, metaData);
    }

    /**
     * Search and store the returned providers. The original search criteria will NOT be stored
     * @param providerRequest All possible criteria that could possibly be used for a Provider search
     * @return the PaginationMeta for this page of results
     */
    public Single<PaginationMeta> searchProviders(ProviderRequest providerRequest, RequestFactory requestFactory) {
        // Each ProviderRequest field is passed as a separate argument in the order the MetaApi
        // method declares. The page number and size come from the request's pagination request.
        MetaApi metaApi = ApiClient.getService();
        // saveProviders runs in doOnSuccess, so the page is stored before map builds the
        // PaginationMeta from the same document. An exception thrown while saving turns the Single
        // into an error.
        return metaApi.listProviders(providerRequest.getLatitude(), providerRequest.getLongitude(),
                providerRequest.getLocationName(), providerRequest.getMembership(), providerRequest.getPostalCode(),
                providerRequest.getCategory(), providerRequest.getRegion(), providerRequest.getAgeGroup(),
                providerRequest.getKeyword(), providerRequest.getIncludeFavorites(), providerRequest.getProfessions(),
                providerRequest.getLanguage(), providerRequest.getAccepting(), providerRequest.getVirtual(), providerRequest.getOnline(),
                providerRequest.getLowCost(), providerRequest.getRadius(), providerRequest.getSortBy(),
                providerRequest.getPaginationRequest().getPageNumber(), providerRequest.getPaginationRequest().getPageSize(),
                requestFactory == null ? null : requestFactory.joinIncludes())
                .doOnSuccess(providerResponseObservable -> saveProviders(providerResponseObservable, providerRequest.getIncludeFavorites(),
                        providerRequest.getProfessions(), providerRequest.getMembership(), providerRequest.isOnline()))
                .map(PaginationMeta::newInstance);
    }
}
