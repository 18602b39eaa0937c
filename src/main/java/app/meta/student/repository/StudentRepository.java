/*
 * Loads, caches and updates the signed-in student's profile and home-page content. Reads of the
 * student go to local DAOs through getCurrentStudentInfo. loadStudentInfo falls back to
 * fetchStudent, whose toStudentInfo step writes the profile and its relations to the database and
 * stores the user id and uuid in AppPreferences; only then is the local read retried. Password
 * change, deactivation and saveStudent build a StudentRequest and attach the stored user id before
 * calling the API. Hotlines, quick tips and banners are written to their DAOs inside map, so each
 * returned list is what was cached.
 */
package app.meta.student.repository;

import android.text.TextUtils;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.api.ApiClient;
import app.meta.student.domain.places.AutocompletePlace;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.db.PushTopicManager;
import app.meta.student.domain.dao.EmergencyContactDao;
import app.meta.student.domain.dao.HotlineDao;
import app.meta.student.domain.dao.InsurancePlanDao;
import app.meta.student.domain.dao.QuickTipDao;
import app.meta.student.domain.dao.SponsorshipDao;
import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.dao.UniversityBannerDao;
import app.meta.student.domain.dao.UniversityDao;
import app.meta.student.domain.entity.AllStudentInfo;
import app.meta.student.domain.entity.Article;
import app.meta.student.domain.entity.EmergencyContact;
import app.meta.student.domain.entity.Favorite;
import app.meta.student.domain.entity.FullInsurancePlan;
import app.meta.student.domain.entity.Hotline;
import app.meta.student.domain.entity.InsuranceCompany;
import app.meta.student.domain.entity.InsurancePlan;
import app.meta.student.domain.entity.MetaTag;
import app.meta.student.domain.entity.PatientRelationship;
import app.meta.student.domain.entity.QuickTip;
import app.meta.student.domain.entity.Rating;
import app.meta.student.domain.entity.Sponsorship;
import app.meta.student.domain.entity.Student;
import app.meta.student.domain.entity.University;
import app.meta.student.domain.entity.UniversityBanner;
import app.meta.student.net.request.LoginRequest2;
import app.meta.student.net.request.OldPasswordRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.request.StudentRequest;
import app.meta.student.net.request.UserLogRequest;
import app.meta.student.net.response.EmergencyContactResponse;
import app.meta.student.net.response.FavoriteResponse;
import app.meta.student.net.response.HotlineResponse;
import app.meta.student.net.response.InsuranceCompanyResponse;
import app.meta.student.net.response.InsurancePlanResponse;
import app.meta.student.net.response.LocationResponse;
import app.meta.student.net.response.PatientRelationshipResponse;
import app.meta.student.net.response.PlaceResponse;
import app.meta.student.net.response.QuickTipResponse;
import app.meta.student.net.response.RatingResponse;
import app.meta.student.net.response.RegionResponse;
import app.meta.student.net.response.SponsorshipTagResponse;
import app.meta.student.net.response.StudentResponse;
import app.meta.student.net.response.TagResponse;
import app.meta.student.net.response.UniversityBannerResponse;
import app.meta.student.net.response.UniversityResponse;
import app.meta.student.util.Analytics;
import app.meta.student.util.CollectionUtils;
import app.meta.student.util.CrashReporter;
import app.meta.student.util.TextUtil;

import androidx.core.util.Pair;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.JsonBuffer;

public final class StudentRepository {

    private StudentRepository() {
    }

    public static StudentRepository create() {
        return new StudentRepository();
    }

    // Copies the most recent stored insurance plan into the info.
    static AllStudentInfo applyLatestInsurancePlan(AllStudentInfo info, List<FullInsurancePlan> plans) throws Exception {
        // An empty list leaves the info untouched. With three plans, index 2 is the one applied.
        if (plans.size() > 0) {
            Pair<InsurancePlan, InsuranceCompany> insurance = plans.get(plans.size() - 1).getInsurance();
            info.setInsurancePlan(insurance.first);
            info.setInsuranceCompany(insurance.second);
        }
        return info;
    }

    // Copies the most recent stored emergency contact into the info.
    static AllStudentInfo applyLatestEmergencyContact(AllStudentInfo info, List<EmergencyContact> contacts) throws Exception {
        // With no contacts, the info keeps whatever contact it already held.
        if (contacts.size() > 0) {
            info.setEmergencyContact(contacts.get(contacts.size() - 1));
        }
        return info;
    }

    // Stores the student with the region resolved from the place lookup, or none on error.
    static Document<StudentResponse> applyDefaultRegion(Document<StudentResponse> document,
                                                        Document<PlaceResponse> placeDocument,
                                                        Student student) throws Exception {
        // Any error on the place lookup clears the region, whether its first error code is 404 or
        // not. A successful lookup with no region clears it too. The student is inserted in every
        // case, and the student document is returned unchanged.
        if (placeDocument.hasError()
                && placeDocument.errors().get(0).getCode().equals(String.valueOf(404))) {
            student.setDefaultRegion(null);
        } else if (placeDocument.hasError()) {
            student.setDefaultRegion(null);
        } else {
            RegionResponse regionResponse = placeDocument.asObjectDocument().get().getRegionResponse();
            if (regionResponse == null) {
                student.setDefaultRegion(null);
            } else {
                student.setDefaultRegion(regionResponse.convertSelf());
            }
        }
        StudentDao.getInstance().insert(student);
        return document;
    }

    /**
     * Sets the id in place and returns the same request so it can serve as a combiner result.
     */
    static StudentRequest applyStudentId(StudentRequest request, String id) throws Exception {
        request.setId(id);
        return request;
    }

    /**
     * Called by StudentIdSetter; the same in-place update as applyStudentId.
     */
    static StudentRequest setStudentId(StudentRequest request, String id) throws Exception {
        request.setId(id);
        return request;
    }

    /**
     * The old password travels in the request's meta as a JSON buffer built with the Moshi
     * adapter; the new one goes in the password field. observeOn moves serialization and every
     * later step onto the io scheduler. After zipping in the stored user id, the update uses the
     * request's own id as the path id, so the combiner must have set it; no includes are
     * requested.
     */
    public Single<Document<StudentResponse>> changePassword(String oldPassword, String password) {
        return Single.just(ApiClient.getMoshi2())
                .map(moshi -> moshi.adapter(OldPasswordRequest.class))
                .observeOn(Schedulers.io())
                .map(passwordRequestAdapter -> JsonBuffer.create(passwordRequestAdapter, new OldPasswordRequest(oldPassword)))
                .map(oldPasswordRequestJsonBuffer -> this.createPasswordRequest(password, oldPasswordRequestJsonBuffer))
                .zipWith(AppPreferences.getInstance().getUserId(), (BiFunction<StudentRequest, String, StudentRequest>) StudentIdApplier.INSTANCE)
                .flatMap(studentRequest -> ApiClient
                        .getService()
                        .updateStudent(studentRequest, studentRequest.getId(), null));
    }

    /**
     * The analytics event is logged as soon as this method is called, not when the returned
     * Completable is subscribed. The user-log POST happens only on subscription; the other click
     * trackers follow the same split.
     */
    public Completable trackHotlinesClick() {
        Analytics.logHotlineInfoClicked();
        return ApiClient
                .getService()
                .createUserLog(this.createUserLogRequest("hotlines", "home_page", "clicked"));
    }

    public Completable trackMatchCounselorClick() {
        Analytics.logMatchCounselorClicked();
        return ApiClient
                .getService()
                .createUserLog(this.createUserLogRequest("match_counselor", "home_page", "clicked"));
    }

    /**
     * The info string is the tip id with a prefix, e.g. id 42 gives quick_tips_42.
     */
    public Completable trackQuickTipClick(String quickTipId) {
        Analytics.logQuicktipSelected(quickTipId);
        return ApiClient
                .getService()
                .createUserLog(this.createUserLogRequest("quick_tips", "home_page",
                        String.format("quick_tips_%s", quickTipId)));
    }

    public Completable trackHotlineClick(Hotline hotline) {

        // The hotline type picks the info prefix and getNumber fills in the rest, e.g. type text
        // with number 123 gives text_123, while type url uses the webpage_ prefix. Unlike the
        // other trackers, no analytics event is logged here.
        switch (hotline.getType()) {
            case "call":
                return ApiClient
                        .getService()
                        .createUserLog(this.createUserLogRequest("hotlines", "home_page",
                                String.format("call_%s", hotline.getNumber())));
            case "text":
                return ApiClient
                        .getService()
                        .createUserLog(this.createUserLogRequest("hotlines", "home_page",
                                String.format("text_%s", hotline.getNumber())));
            case "mail":
                return ApiClient
                        .getService()
                        .createUserLog(this.createUserLogRequest("hotlines", "home_page",
                                String.format("mail_%s", hotline.getNumber())));
            case "url":
                return ApiClient
                        .getService()
                        .createUserLog(this.createUserLogRequest("hotlines", "home_page",
                                String.format("webpage_%s", hotline.getNumber())));
        }

        return null;
    }

    private StudentRequest createPasswordRequest(String password,
                                                 final JsonBuffer<OldPasswordRequest> passwordRequestJsonBuffer) {
        final StudentRequest studentRequest = new StudentRequest();
        studentRequest.setPassword(password);
        studentRequest.setMeta(passwordRequestJsonBuffer);

        return studentRequest;
    }

    /**
     * Sends the request through createStudent. On success, toStudentInfo runs only for its side
     * effects: the database and preference writes. The emitted value is still the raw document.
     */
    public Single<Document<StudentResponse>> updateStudent(StudentRequest studentRequest) {
        return ApiClient
                .getService()
                .createStudent(studentRequest)
                .doOnSuccess(this::toStudentInfo);
    }

    /**
     * The stored user id is copied into the request before the update. Profile-detail includes are
     * requested so that toStudentInfo gets the relations it maps and stores.
     */
    public Single<Document<StudentResponse>> saveStudent(StudentRequest studentRequest) {
        return AppPreferences.getInstance()
                .getUserId()
                .flatMap(studentId -> {
                    studentRequest.setId(studentId);
                    return ApiClient.getService()
                            .updateStudent(studentRequest, studentId,
                                    RequestFactory.withProfileDetails().joinIncludes())
                            .doOnSuccess(this::toStudentInfo);
                });
    }

    /**
     * Built like changePassword: email and password go into meta, and StudentIdSetter adds the
     * stored user id, which is then used as the path id.
     */
    public Single<Document<StudentResponse>> deactivateAccount(String email, String password) {

        return Single.just(ApiClient.getMoshi2())
                .map(moshi -> moshi.adapter(LoginRequest2.class))
                .observeOn(Schedulers.io())
                .map(requestJsonAdapter -> JsonBuffer.create(requestJsonAdapter,
                        new LoginRequest2(email, password)))
                .map(loginRequestJsonBuffer -> this.createDeactivateRequest(loginRequestJsonBuffer))
                .zipWith(AppPreferences.getInstance().getUserId(), (BiFunction<StudentRequest, String, StudentRequest>) StudentIdSetter.INSTANCE)
                .flatMap(studentRequest -> ApiClient
                        .getService()
                        .updateStudent(studentRequest, studentRequest.getId(), null));
    }

    public Single<AllStudentInfo> loadStudentInfo() {

        // Local data wins. Any error from the local read, such as no stored student, triggers
        // fetchStudent, which caches the profile, and then the local read runs again. The fallback
        // chain is built here but subscribed only on error. A student whose isValid is false makes
        // toSingle fail with NoSuchElementException.
        return this
                .getCurrentStudentInfo()
                .onErrorResumeNext(this.fetchStudent()
                        .flatMap(document -> this.getCurrentStudentInfo()))
                .filter(info -> info.getStudent().isValid())
                .toSingle();

    }

    /**
     * No password field is set; the only changes carried are the credentials in meta and the
     * active flag turned off.
     */
    private StudentRequest createDeactivateRequest(JsonBuffer<LoginRequest2> jsonBuffer) {
        StudentRequest request = new StudentRequest();
        request.setMeta(jsonBuffer);
        request.setActive(false);

        return request;
    }

    private UserLogRequest createUserLogRequest(String action, String source, String info) {

        return new UserLogRequest("", action, source, info);
    }

    /**
     * An error document yields an info holding Student.invalidStudent() and writes nothing.
     * Callers use this through doOnSuccess, so the returned info is discarded and only the writes
     * in toAllStudentInfo matter.
     */
    private AllStudentInfo toStudentInfo(Document<StudentResponse> document) {
        if (document.hasError()) {
            final AllStudentInfo info = new AllStudentInfo();
            info.setStudent(Student.invalidStudent());

            return info;
        }

        return this.toAllStudentInfo(document.asObjectDocument().get());
    }

    AllStudentInfo toAllStudentInfo(StudentResponse response) {
        // The student must be set on info before the mappers run, because mapUniversity,
        // mapInsurance and mapEmergencyContact read info.getStudent() for its id. Push
        // subscriptions for the user's uuid and for each tag happen before the insert.
        AllStudentInfo info = new AllStudentInfo();

        Student student = response.convertSelf();
        List<MetaTag> tags = mapTags(response);

        PushTopicManager.getInstance().subscribeToUserTopic(student.getUuid());
        PushTopicManager.getInstance().subscribeToTags(tags);

        info.setStudent(student);

        // mapUniversity also copies the university id onto the student. The insert below therefore
        // persists it, and getCurrentStudentInfo can later look the university up.
        University university = mapUniversity(info, response.getUniversityResponse());
        Pair<List<InsurancePlan>, List<InsuranceCompany>> insurance =
                mapInsurance(info, response.getInsurancePlanResponse());

        EmergencyContact emergencyContact = mapEmergencyContact(info, response.getEmergencyContactResponse());

        // Every entity goes to the DAO in one call. insurance.first is null when the response
        // carries no plans.
        StudentDao.getInstance().insertStudentWithRelationships(
                student,
                insurance.first,
                insurance.second,
                university,
                mapFavorites(response),
                mapRatings(response),
                emergencyContact,
                mapPatientRelationships(response),
                tags);

        // Saved after the insert, so a later getCurrentStudentInfo, which starts from this stored
        // id, finds the student row.
        AppPreferences.getInstance().setUserId(response.getId());
        AppPreferences.getInstance().setUserUuid(response.getUuid());

        return info;
    }

    /**
     * Null or empty input gives an empty list, and null entries are skipped. mapRatings,
     * mapPatientRelationships and mapTags follow the same rule.
     */
    private List<Favorite> mapFavorites(StudentResponse studentResponse) {
        List<Favorite> favorites = new ArrayList<>();

        final List<FavoriteResponse> favoriteResponses = studentResponse.getFavoriteResponse();

        if (!CollectionUtils.isEmpty(favoriteResponses)) {
            for (FavoriteResponse favoriteResponse : favoriteResponses) {
                if (favoriteResponse != null) {
                    favorites.add(favoriteResponse.convertSelf());
                }
            }
        }

        return favorites;
    }

    private List<Rating> mapRatings(StudentResponse studentResponse) {
        List<Rating> ratings = new ArrayList<>();

        final List<RatingResponse> ratingResponses = studentResponse.getRatingResponse();

        if (!CollectionUtils.isEmpty(ratingResponses)) {
            for (RatingResponse ratingResponse : ratingResponses) {
                if (ratingResponse != null) {
                    ratings.add(ratingResponse.convertSelf());
                }
            }
        }

        return ratings;
    }


    private List<PatientRelationship> mapPatientRelationships(StudentResponse studentResponse) {
        final List<PatientRelationshipResponse> responseList = studentResponse.getPatientRelationshipResponse();
        final List<PatientRelationship> relationships = new ArrayList<>();

        if (!CollectionUtils.isEmpty(responseList)) {
            for (PatientRelationshipResponse patientRelationshipResponse : responseList) {
                if (patientRelationshipResponse != null) {
                    relationships.add(patientRelationshipResponse.convertSelf());
                }
            }

        }

        return relationships;
    }

    private University mapUniversity(AllStudentInfo info, UniversityResponse universityResponse) {
        University university = null;
        if (universityResponse != null) {
            university = universityResponse.convertSelf();
            info.getStudent().setUniversityId(university.getId());
        }

        info.setUniversity(university);

        return university;
    }

    /**
     * Only each tag's id is copied into a MetaTag. These tags are both stored and used for push
     * topic subscriptions.
     */
    private List<MetaTag> mapTags(StudentResponse response) {
        List<TagResponse> tagResponses = response.getTags();
        List<MetaTag> tags = new ArrayList<>();

        if (!CollectionUtils.isEmpty(tagResponses)) {
            for (TagResponse tagResponse : tagResponses) {
                if (tagResponse != null) {
                    MetaTag t = new MetaTag();
                    t.setId(tagResponse.getId());
                    tags.add(t);
                }
            }
        }

        return tags;
    }

    /**
     * Only the last response in the list is kept, e.g. of two contacts the second, and it is
     * tagged with the student's id. No contacts gives null, which also clears the info's contact.
     */
    private EmergencyContact mapEmergencyContact(AllStudentInfo info,
                                                 List<EmergencyContactResponse> emergencyContactResponses) {
        EmergencyContact emergencyContact = null;
        if (!CollectionUtils.isEmpty(emergencyContactResponses)) {
            final EmergencyContactResponse lastResponse = emergencyContactResponses.get(emergencyContactResponses.size() - 1);
            emergencyContact = lastResponse.convertSelf();
            emergencyContact.setStudentId(info.getStudent().getId());
        }

        info.setEmergencyContact(emergencyContact);

        return emergencyContact;
    }

    /**
     * Every plan is tagged with the student id and linked to a company. The plan list stays null
     * when the input is null or empty. The company list is always a list, with one entry per plan
     * and no de-duplication.
     */
    private Pair<List<InsurancePlan>, List<InsuranceCompany>>
    mapInsurance(AllStudentInfo info, List<InsurancePlanResponse> insurancePlanResponses) {
        List<InsuranceCompany> companies = new ArrayList<>();
        List<InsurancePlan> insurancePlans = null;
        FullInsurancePlan fullPlan = null;

        if (insurancePlanResponses != null) {
            for (InsurancePlanResponse insurancePlanResponse : insurancePlanResponses) {
                InsurancePlan plan = insurancePlanResponse.convertSelf();
                plan.setStudentId(info.getStudent().getId());

                InsuranceCompanyResponse companyResponse = insurancePlanResponse.getInsuranceCompany();
                InsuranceCompany company;
                if (companyResponse != null) {
                    company = companyResponse.convertSelf();
                } else {
                    company = new InsuranceCompany();
                    company.setId("not_listed_insurance");
                    company.setName(MetaApp.getAppString(R.string.not_listed_insurance));
                }
                companies.add(company);

                plan.setInsuranceCompanyId(company.getId());
                fullPlan = new FullInsurancePlan(plan, company);

                if (insurancePlans == null) {
                    insurancePlans = new ArrayList<>();
                }
                insurancePlans.add(plan);
            }

        }

        // Only the last plan reaches info, e.g. with two plans the second and its company, or the
        // placeholder if it had none.
        if (fullPlan != null) {
            Pair<InsurancePlan, InsuranceCompany> pair = fullPlan.getInsurance();
            info.setInsurancePlan(pair.first);
            info.setInsuranceCompany(pair.second);
        }

        return Pair.create(insurancePlans, companies);
    }

    /**
     * The map step writes hotlines and their universities to the database before emitting.
     * getQuickTips and getUniversityBanners work the same way with their own save methods.
     */
    public Single<List<Hotline>> getHotlines(String universityId) {
        return ApiClient
                .getService()
                .listHotlines(universityId)
                .map(this::saveHotlines);
    }

    public Single<List<QuickTip>> getQuickTips(String universityId) {
        return ApiClient
                .getService()
                .listQuickTips(RequestFactory.withArticle().joinIncludes(), universityId)
                .map(this::saveQuickTips);
    }

    public Single<List<UniversityBanner>> getUniversityBanners(String region) {

        return ApiClient
                .getService()
                .listBanners(RequestFactory.withUniversities().joinIncludes(), region)
                .map(this::saveUniversityBanners);
    }

    /**
     * Reads the stored user id, then the student row, then its university, each DAO read on the io
     * scheduler. The insurance plans and emergency contacts for the same id are zipped in
     * afterwards, so a failure in the user id, student, plan or contact read fails the whole
     * Single.
     */
    public Single<AllStudentInfo> getCurrentStudentInfo() {
        return AppPreferences.getInstance()
                .getUserId()
                .flatMap(studentId -> StudentDao.getInstance().getStudent(studentId)
                        .subscribeOn(Schedulers.io())
                        .flatMap(student -> UniversityDao.getInstance().getUniversity(TextUtil.emptyIfNull(student.getUniversityId()))
                                .subscribeOn(Schedulers.io())
                                .doOnError(CrashReporter::report)
                                .onErrorReturn(throwable -> University.invalidUniversity())
                                .map(university -> {
                                    AllStudentInfo info = new AllStudentInfo();
                                    info.setStudent(student);
                                    // A failed university lookup goes to CrashReporter and is
                                    // replaced by an invalid university, which is left off the
                                    // info. The info is then built without a university instead of
                                    // failing.
                                    if (university.isValid()) {
                                        info.setUniversity(university);
                                    }
                                    return info;
                                }))
                        .zipWith(InsurancePlanDao.getInstance().getInsurancePlanForStudent(studentId).subscribeOn(Schedulers.io()), AllStudentInfoCombiner.instance)
                        .zipWith(EmergencyContactDao.getInstance().getEmergencyContacts(studentId).subscribeOn(Schedulers.io()), StudentInfoListMerger.INSTANCE)
                );
    }

    /**
     * Requests the profile with its details and caches it through toStudentInfo first. An error
     * document, a missing body, or a location without a place id ends the chain with the document
     * as it is.
     */
    public Single<Document<StudentResponse>> fetchStudent() {
        return AppPreferences.getInstance()
                .getUserId()
                .flatMap(userId ->
                        ApiClient
                                .getService()
                                .getStudent(userId, RequestFactory.withProfileDetails().joinIncludes())
                                .doOnSuccess(this::toStudentInfo)
                                .flatMap(document -> {
                                    if (document.hasError()) {
                                        return Single.just(document);
                                    }

                                    StudentResponse response = document.asObjectDocument().get();

                                    if (response == null) {
                                        return Single.just(document);
                                    }

                                    final LocationResponse location = response.getLocation();

                                    if (location == null || TextUtils.isEmpty(location.getPlaceId())) {
                                        return Single.just(document);
                                    }

                                    // Otherwise the location's address and place id are looked up
                                    // for a region. The stored student read alongside only exists
                                    // because toStudentInfo has just inserted it. Both results are
                                    // zipped through DocumentStudentMerger, which is handed the
                                    // original document.
                                    AutocompletePlace place = new AutocompletePlace(location.getAddress(), null,
                                            null, location.getPlaceId());
                                    return PlaceApi.getInstance()
                                            .fetchPlacesByLocation(place,
                                                    RequestFactory.withRegion())
                                            .zipWith(StudentDao.getInstance()
                                                            .getStudent(response.getId())
                                                            .subscribeOn(Schedulers.io()),
                                                    new DocumentStudentMerger(document));
                                })
                );
    }

    /**
     * Fetches the student with favorite and sponsorship includes. An error document is thrown as a
     * RuntimeException carrying the first error's detail.
     */
    public Single<List<Sponsorship>> getSponsorships() {
        return AppPreferences.getInstance()
                .getUserId()
                .flatMap(userId ->
                        ApiClient.getService()
                                .getStudent(userId, RequestFactory.withFavoritesSponsorship().joinIncludes())
                                .flatMap(Single::just))
                .flatMap(document -> {
                    if (document.hasError()) {
                        throw new RuntimeException(ApiErrors.getFirstErrorDetail(document.errors()));
                    }

                    final StudentResponse model = document.asObjectDocument().get();
                    List<Sponsorship> sponsorships = new ArrayList<>();
                    List<TagResponse> tags = model.getTagResponse();

                    // Each tag's sponsorship tags are walked and every non-null sponsorship is
                    // converted, e.g. two tags with one sponsorship each give two. The insert runs
                    // only when the tag list exists, so a student without tags gets an empty list
                    // and nothing is stored.
                    if (tags != null) {
                        for (TagResponse tag : tags) {
                            if (tag.getSponsorshipTagResponse() != null) {
                                for (SponsorshipTagResponse sponsorshipTagResponse : tag.getSponsorshipTagResponse()) {
                                    if (sponsorshipTagResponse.getSponsorship() != null) {
                                        sponsorships.add(sponsorshipTagResponse.getSponsorship().convertSelf());
                                    }
                                }
                            }
                        }

                        SponsorshipDao.getInstance().insert(sponsorships);
                    }

                    return Single.just(sponsorships);
                });
    }

    /**
     * Universities from every hotline are gathered into one list, so a university shared by two
     * hotlines appears twice. Null conversions are dropped, and both lists are saved in one DAO
     * call.
     */
    private List<Hotline> saveHotlines(ArrayDocument<HotlineResponse> document) {
        List<Hotline> hotlines = new ArrayList<>();
        List<University> universities = new ArrayList<>();

        for (HotlineResponse hotlineResponse : document) {
            Hotline hotline = hotlineResponse.convertSelf();
            hotlines.add(hotline);
            List<UniversityResponse> universityResponses = hotlineResponse.getUniversities();

            if (hotlineResponse.getUniversities() != null) {
                for (UniversityResponse universityResponse : universityResponses) {
                    University university = universityResponse.convertSelf();
                    if (university != null) {
                        universities.add(university);
                    }
                }
            }
        }

        HotlineDao.getInstance().saveUniversitiesAndHotlines(hotlines, universities);

        return hotlines;
    }

    /**
     * Gathers universities exactly as saveHotlines does, but from banners.
     */
    private List<UniversityBanner> saveUniversityBanners(ArrayDocument<UniversityBannerResponse> document) {
        List<UniversityBanner> universityBanners = new ArrayList<>();
        List<University> universities = new ArrayList<>();

        for (UniversityBannerResponse banner : document) {
            UniversityBanner universityBanner = banner.convertSelf();
            universityBanners.add(universityBanner);
            List<UniversityResponse> universityResponses = banner.getUniversities();

            if (banner.getUniversities() != null) {
                for (UniversityResponse universityResponse : universityResponses) {
                    University university = universityResponse.convertSelf();
                    if (university != null) {
                        universities.add(university);
                    }
                }
            }
        }

        UniversityBannerDao.getInstance().saveUniversityAndBanners(universityBanners, universities);

        return universityBanners;
    }

    /**
     * Articles are optional: a tip without one is still kept, and only the articles that exist are
     * saved alongside the tips.
     */
    private List<QuickTip> saveQuickTips(ArrayDocument<QuickTipResponse> document) {
        List<QuickTip> quickTips = new ArrayList<>();
        List<Article> articles = new ArrayList<>();

        for (QuickTipResponse tipResponse : document) {
            QuickTip quickTip = tipResponse.convertSelf();
            Article article = null;

            if (tipResponse.getArticle() != null) {
                article = tipResponse.getArticle().convertSelf();
            }

            quickTips.add(quickTip);

            if (article != null) {
                articles.add(article);
            }
        }

        QuickTipDao.getInstance().saveQuickTipsAndArticles(quickTips, articles);

        return quickTips;
    }
}
