/*
 * Edits and saves the student's insurance plan. On first attach it loads the stored student info,
 * fills the form and selects the insurance source. The seven text streams bound through bindInputs
 * copy trimmed values into one shared InsurancePlanRequest and enable saving when every required
 * field is valid. The company arrives through loadInsuranceCompany, the date of birth through
 * onDobSet and the source through onSourceSelected, each updating that request or the
 * insuranceCompany field. submitPlan sends the request, or a bare "pocket" request, stores the
 * returned plan locally and moves on, while toInsuranceSource and sourceToResourceId map source
 * codes such as "self" to screen labels and back.
 */
package app.meta.student.presenter2;

import android.text.TextUtils;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.util.Formatters;
import app.meta.student.core.view.register.InsuranceInfoView;
import app.meta.student.repository.InsurancePlanRepository;
import app.meta.student.repository.StudentRepository;
import app.meta.student.domain.db.SpecialtyFilterStore;
import app.meta.student.domain.dao.InsuranceCompanyDao;
import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.entity.AllStudentInfo;
import app.meta.student.domain.entity.InsuranceCompany;
import app.meta.student.domain.entity.InsurancePlan;
import app.meta.student.domain.entity.Student;
import app.meta.student.net.request.InsurancePlanRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.InsurancePlanResponse;

import common.kit.util.date.DateUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class InsurancePresenter extends BasePresenter<InsuranceInfoView> {

    private InsurancePlanRepository insurancePlanRepository = InsurancePlanRepository.getInstance();
    private StudentRepository studentRepository = StudentRepository.create();
    /**
     * Filled in place by the input streams and callbacks below, and sent as it stands by
     * submitPlan unless the source is "pocket".
     */
    private InsurancePlanRequest insurancePlanRequest = new InsurancePlanRequest();
    /**
     * Null until the stored info or a selection provides one; the "not listed" placeholder company
     * changes which fields are required and shown.
     */
    private InsuranceCompany insuranceCompany = null;
    /**
     * Guards loadInsurance so the stored info is fetched only on the first attach; later attaches
     * only reselect the source.
     */
    private boolean loadRequested = false;
    /**
     * Set by onDobSet from the 18-year check, and set to true when a stored plan is loaded;
     * isDobValid combines it with the dob text.
     */
    private boolean dobValid = false;

    private InsurancePresenter() {
    }

    public static InsurancePresenter create() {
        return new InsurancePresenter();
    }

    public void bindInputs(Observable<? extends CharSequence> companyName, Observable<? extends CharSequence> information,
                           Observable<? extends CharSequence> firstName, Observable<? extends CharSequence> lastName,
                           Observable<? extends CharSequence> dob, Observable<? extends CharSequence> memberId, Observable<? extends CharSequence> groupId) {
        // combineLatest emits only after each of the seven streams has emitted at least once, then
        // on every change. The information stream carries text rather than a flag, so it is judged
        // here against the current company: with the placeholder company and empty information the
        // result is false and saving stays disabled.
        Disposable disposable = Observable.combineLatest(observeCompanyName(companyName),
                observeInformation(information),
                observeFirstName(firstName),
                observeLastName(lastName),
                observeDob(dob),
                observeMemberId(memberId),
                observeGroupId(groupId),
                (isCompanyNameValid, information1, isFirstNameValid, isLastNameValid, isDobValid, isMemberValid, isGroupValid) ->
                        isCompanyNameValid && isInformationValid(information1) && isFirstNameValid &&
                                isLastNameValid && isDobValid && isMemberValid && isGroupValid)
                .subscribe(this::setSubmitEnabled, e -> logError(e));
        disposables.add(disposable);
    }

    private boolean isCompanyNameValid(String name) {
        return !TextUtils.isEmpty(name);
    }

    public void loadInsuranceCompany(String insuranceCompanyId) {
        // Looks the company up by id on the io scheduler and applies it on the main thread; a
        // failed lookup shows the generic error.
        Disposable disposable = InsuranceCompanyDao.getInstance().getInsurance(insuranceCompanyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCompanySelected, e -> showGenericError(e));
        disposables.add(disposable);
    }

    public void showDatePicker() {
        InsuranceInfoView view = getView();
        if (view == null) return;
        view.showDatePicker();
    }

    public void onDobSet(int year, int month, int dayOfMonth) {
        InsuranceInfoView view = getView();
        if (view == null) return;
        // Calendar.getInstance starts from the current time and only the date fields are replaced;
        // Calendar.MONTH is zero-based, so month must arrive that way, e.g. 0 for January.
        Calendar cardholderDob = Calendar.getInstance();
        cardholderDob.set(Calendar.YEAR, year);
        cardholderDob.set(Calendar.MONTH, month);
        cardholderDob.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The request keeps the ISO form while the view shows the slash form of the same date.
        String parsedDate = Formatters.formatIsoDate(cardholderDob.getTime());
        insurancePlanRequest.setCardholderDob(parsedDate);
        String dobDisplay = Formatters.formatDateSlash(cardholderDob.getTime());
        boolean is18 = DateUtils.isAtLeastYearsOld(cardholderDob, 18);
        // dobValid is updated before setDob so that, when the view's text change reaches
        // observeDob, isDobValid already reflects the age check; a date less than 18 years ago
        // disables saving and shows the error text.
        dobValid = is18;
        view.setDobErrorEnabled(!is18);
        view.setDobError(is18 ? null : MetaApp.getAppString(R.string.dob_field_error));
        view.setDob(dobDisplay);
    }

    public void openInsuranceSelector() {
        InsuranceInfoView view = getView();
        if (view == null) return;
        view.openInsuranceSelector();
    }

    public void onSourceSelected(String source) {
        // Throws if the label matches none of the five known source labels.
        String insuranceSource = toInsuranceSource(source);
        insurancePlanRequest.setInsuranceSource(insuranceSource);
        InsuranceInfoView view = getView();
        if (view == null) return;
        boolean isPocketSource = isPocketSource();
        view.setExtendedInfoVisible(!isPocketSource);
        view.setPayOutOfPocketVisible(isPocketSource);
        // With the placeholder company, choosing "pocket" hides the information field, while
        // another source shows it again only if information text has already been entered.
        if (insuranceCompany != null && isNotListed(insuranceCompany) && isPocketSource()) {
            view.setInsuranceInfoVisible(false);
        } else if (insuranceCompany != null && isNotListed(insuranceCompany) && !TextUtils.isEmpty(insurancePlanRequest.getInformation())) {
            view.setInsuranceInfoVisible(true);
        }
        // Because && binds tighter than ||, "pocket" alone enables saving; any other source needs
        // every field check to pass, and requiresInformation is false while no company is set.
        view.setSaveEnabled(isPocketSource || requiresInformation(insurancePlanRequest.getInformation()) &&
                isFirstNameValid(insurancePlanRequest.getCardholderFirstName()) &&
                isLastNameValid(insurancePlanRequest.getCardholderLastName()) &&
                isDobValid(insurancePlanRequest.getCardholderDob()) &&
                isMemberIdValid(insurancePlanRequest.getMemberId()) &&
                isGroupIdValid(insurancePlanRequest.getGroupId()));
    }

    public void submitPlan() {
        InsuranceInfoView view = getView();
        if (view == null) return;
        // A listed company is sent by id and its free-text information is dropped; the placeholder
        // clears the company, so the information text is what describes it.
        if (insuranceCompany != null) {
            if (isNotListed(insuranceCompany)) {
                insurancePlanRequest.clearInsuranceCompany();
            } else {
                insurancePlanRequest.setInsuranceCompany(insuranceCompany.getId());
                insurancePlanRequest.setInformation(null);
            }
        }
        InsurancePlanRequest sourceRequest = null;
        // For "pocket" a new request carries only the plan id and the source, so cardholder fields
        // typed into the form are not sent.
        if (isPocketSource()) {
            sourceRequest = new InsurancePlanRequest();
            sourceRequest.setId(insurancePlanRequest.getId());
            sourceRequest.setInsuranceSource("pocket");
        } else {
            sourceRequest = insurancePlanRequest;
        }
        view.setLoading(true);
        Single<Document<InsurancePlanResponse>> single;
        // A request with no plan id goes to fetchInsurancePlans, with the company nulled first
        // when none is chosen or it is the placeholder; an existing id goes to
        // fetchInsurancePlanById.
        if (TextUtils.isEmpty(sourceRequest.getId())) {
            if (insuranceCompany == null || (insuranceCompany != null && isNotListed(insuranceCompany))) {
                sourceRequest.nullInsuranceCompany();
            }
            single = insurancePlanRepository.fetchInsurancePlans(sourceRequest, RequestFactory.withStudentDetails());
        } else {
            single = insurancePlanRepository.fetchInsurancePlanById(sourceRequest, RequestFactory.withStudentDetails());
        }
        // saveInsurancePlanLocally runs before the switch to the main thread, on whichever thread
        // the result arrives; an exception it throws ends in hideProgressAndShowError just like a
        // request failure.
        Disposable disposable = single.doOnSuccess(this::saveInsurancePlanLocally)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubmitResult,
                        e ->  hideProgressAndShowError(e));
        disposables.add(disposable);
    }

    @Override
    protected void onViewAttached() {
        loadInsurance();
    }

    @Override
    protected void loadData() {

    }

    private void loadInsurance() {
        InsuranceInfoView view = this.getView();
        if (view == null) return;
        // On a repeat attach the form is kept and only the source selection is redone from the
        // request, falling back to "self" when none is set.
        if (loadRequested) {
            String source = insurancePlanRequest.getInsuranceSource();
            view.selectInsuranceStatus(sourceToResourceId(TextUtils.isEmpty(source) ? "self" : source));
            return;
        }
        loadRequested = true;
        Disposable disposable = studentRepository.getCurrentStudentInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStudentInfoLoaded,
                        e -> onLoadError(e));
        disposables.add(disposable);
    }

    private void onLoadError(Throwable e) {
        // A load failure is logged and the form falls back to the "self" source, so the screen can
        // still be used.
        logError(e);
        InsuranceInfoView view = getView();
        if (view == null) return;
        view.selectInsuranceStatus(sourceToResourceId("self"));
    }

    private void onStudentInfoLoaded(AllStudentInfo studentInfo) throws ParseException {
        InsuranceInfoView view = getView();
        if (view == null) return;
        // Kept so that later selections, visibility rules and submitPlan compare against the
        // company on file.
        insuranceCompany = studentInfo.getInsuranceCompany();
        InsurancePlan insurancePlan = studentInfo.getInsurancePlan();
        // With neither a company nor a plan, the request source is also set to "self"; the
        // company-only case further down only selects "self" on screen.
        if (insuranceCompany == null && insurancePlan == null) {
            insurancePlanRequest.setInsuranceSource("self");
            view.selectInsuranceStatus(sourceToResourceId("self"));
            return;
        }
        if (insurancePlan != null) {
            // Copying the plan id sends submitPlan down the by-id path.
            insurancePlanRequest.setId(insurancePlan.getId());
            // A plan without a company is treated as the "not listed" placeholder.
            if (insuranceCompany == null) {
                insuranceCompany = InsuranceCompany.notListedInsuranceCompany();
            }
            // When the stored plan has no cardholder dob, the provider field is left blank.
            if (TextUtils.isEmpty(insurancePlan.getCardholderDob())) {
                view.setInsuranceProvider("");
            } else {
                view.setInsuranceProvider(insuranceCompany.getDisplayName());
            }
            view.setInsuranceInformation(insurancePlan.getInformation());
            view.setFirstName(insurancePlan.getCardholderFirstName());
            view.setLastName(insurancePlan.getCardholderLastName());
            // parseDob turns the stored ISO date into slash form and returns null for an empty
            // one; the stored dob is accepted as it is, so dobValid is set to true without the
            // 18-year check.
            String dob = parseDob(insurancePlan.getCardholderDob());
            dobValid = true;
            insurancePlanRequest.setCardholderDob(insurancePlan.getCardholderDob());
            view.setDob(dob);
            view.setMemberId(insurancePlan.getMemberId());
            view.setGroupId(insurancePlan.getGroupId());
            String insuranceSource = insurancePlan.getInsuranceSource();
            insurancePlanRequest.setInsuranceSource(insuranceSource);
            view.selectInsuranceStatus(sourceToResourceId(insuranceSource));
        } else {
            view.selectInsuranceStatus(sourceToResourceId("self"));
        }
    }

    private void setSubmitEnabled(boolean enabled) {
        InsuranceInfoView view = getView();
        if (view == null) return;
        view.setSaveEnabled(enabled);
    }

    private void onCompanySelected(InsuranceCompany company) {
        InsuranceInfoView view = getView();
        if (view == null) return;
        boolean is = isNotListed(company);
        // Switching from a listed company to the placeholder clears the information text, and the
        // information field is shown only for the placeholder.
        if (insuranceCompany != null && !isNotListed(insuranceCompany) && is) {
            view.setInsuranceInformation("");
        }
        insuranceCompany = company;
        view.setInsuranceProvider(company.getDisplayName());
        view.setInsuranceInfoVisible(is);
    }

    private boolean isNotListed(InsuranceCompany company) {
        // The placeholder company is recognised only by this id.
        return "not_listed_insurance".equals(company.getId());
    }

    private String toInsuranceSource(String value) {
        // Matches against the current localized labels, so the value passed in must come from the
        // same string resources.
        if (value.equals(MetaApp.getAppString(R.string.spouse_insurance))) {
            return "spouse";
        } else if (value.equals(MetaApp.getAppString(R.string.university_insurance))) {
            return "university";
        } else if (value.equals(MetaApp.getAppString(R.string.own_insurance))) {
            return "self";
        } else if (value.equals(MetaApp.getAppString(R.string.parents_insurance))) {
            return "parents";
        } else if (value.equals(MetaApp.getAppString(R.string.pay_out_of_pocket))) {
            return "pocket";
        } else {
            throw new IllegalStateException("No insurance source found for: " + value);
        }
    }

    private String parseDob(String dob) throws ParseException {
        if (TextUtils.isEmpty(dob)) return null;
        Date date = Formatters.parseIsoDate(dob);
        return Formatters.formatDateSlash(date);
    }

    /**
     * Inverse of toInsuranceSource, e.g. "pocket" gives R.string.pay_out_of_pocket; an unknown
     * code throws.
     */
    private int sourceToResourceId(String source) {
        switch (source) {
            case "spouse" :
                return R.string.spouse_insurance;
            case "university" :
                return R.string.university_insurance;
            case "self" :
                return R.string.own_insurance;
            case "parents" :
                return R.string.parents_insurance;
            case "pocket" :
                return R.string.pay_out_of_pocket;
            default:
                throw new IllegalStateException("No string resource id found for: " + source);
        }
    }

    private void onSubmitResult(Document<InsurancePlanResponse> document) {
        InsuranceInfoView view = getView();
        if (view == null) return;
        // Documents for which handleErrorsStopLoading returns true are left to it; otherwise
        // loading is hidden, and the response must include a student or an exception is thrown
        // inside the subscriber.
        if (!handleErrorsStopLoading(document)) {
            view.setLoading(false);
            ObjectDocument<InsurancePlanResponse> objectDocument = document.asObjectDocument();
            InsurancePlanResponse insurancePlanResponse = objectDocument.get();
            if (insurancePlanResponse.getStudent() == null) {
                throw new IllegalStateException("Student cannot be null for a insurance plan");
            }
            Analytics.logInsuranceSettingChanged();
            Student student = insurancePlanResponse.getStudent().convertSelf();
            // Region search is switched on before the view moves on with the converted student.
            SpecialtyFilterStore.getInstance().setUseRegionSearch(true);
            view.navigateNext(student);
        }
    }

    private void saveInsurancePlanLocally(Document<InsurancePlanResponse> document) {
        // Error documents are skipped here and dealt with in onSubmitResult.
        if (document.hasError()) return;
        ObjectDocument<InsurancePlanResponse> objectDocument = document.asObjectDocument();
        InsurancePlanResponse insurancePlanResponse = objectDocument.get();
        if (insurancePlanResponse.getStudent() == null) {
            throw new IllegalStateException("Student cannot be null for a insurance plan");
        }
        Student student = insurancePlanResponse.getStudent().convertSelf();
        InsuranceCompany insuranceCompany = null;
        // When the response has no company, the company stored for this student's id is deleted
        // and null is written together with the plan.
        if (insurancePlanResponse.getInsuranceCompany() != null) {
            insuranceCompany = insurancePlanResponse.getInsuranceCompany().convertSelf();
        } else {
            InsuranceCompanyDao.getInstance().deleteInsuranceCompany(student.getId());
        }
        InsurancePlan insurancePlan = insurancePlanResponse.convertSelf();
        StudentDao.getInstance().insertStudentWithRelationships(student, insurancePlan, insuranceCompany, null);
    }

    private boolean isPocketSource() {
        String source = insurancePlanRequest.getInsuranceSource();
        // True only for the exact code "pocket"; a null or empty source gives false.
        return !TextUtils.isEmpty(source) && "pocket".equals(source);
    }

    /**
     * True when a listed company is chosen, or when the placeholder has non-empty information;
     * unlike isInformationValid, it is false while no company is set.
     */
    private boolean requiresInformation(String information) {
        return insuranceCompany != null &&
                (!isNotListed(insuranceCompany) || !TextUtils.isEmpty(information));
    }

    private boolean isInformationValid(String information) {
        // Information is required only for the placeholder company; with no company or a listed
        // one any text passes, while the placeholder with "" gives false.
        return insuranceCompany == null || !isNotListed(insuranceCompany) || !TextUtils.isEmpty(information);
    }

    private Observable<Boolean> observeCompanyName(Observable<? extends CharSequence> observable) {
        // The company name is not trimmed, so a name of only spaces counts as valid.
        return observable.map(CharSequence::toString)
                .map(this::isCompanyNameValid);
    }

    private Observable<Boolean> observeFirstName(Observable<? extends CharSequence> observable) {
        // Each field stream like this trims the text, stores it into the shared request and then
        // maps it to a validity flag, so the request always holds the last typed values.
        return observable.map(CharSequence::toString)
                .map(String::trim)
                .doOnNext(insurancePlanRequest::setCardholderFirstName)
                .map(this::isFirstNameValid);
    }

    private boolean isFirstNameValid(String firstName) {
        return !TextUtils.isEmpty(firstName);
    }

    private boolean isLastNameValid(String lastName) {
        return !TextUtils.isEmpty(lastName);
    }

    private boolean isDobValid(String dob) {
        // Needs both the age flag and non-empty text, so a failed age check keeps saving disabled
        // even while a date is shown.
        return dobValid && !TextUtils.isEmpty(dob);
    }

    private boolean isMemberIdValid(String memberId) {
        return !TextUtils.isEmpty(memberId);
    }

    private boolean isGroupIdValid(String groupId) {
        // optional value
        return true;
    }

    private Observable<Boolean> observeDob(Observable<? extends CharSequence> observable) {
        // The dob text is not copied into the request; onDobSet and the stored plan set the
        // request's dob.
        return observable.map(CharSequence::toString)
                .map(this::isDobValid);
    }

    private Observable<String> observeInformation(Observable<? extends CharSequence> observable) {
        // Emits the trimmed text itself, so bindInputs can judge it against the current company.
        return observable.map(CharSequence::toString)
                .map(String::trim)
                .doOnNext(insurancePlanRequest::setInformation);
    }

    private Observable<Boolean> observeLastName(Observable<? extends CharSequence> observable) {
        return observable.map(CharSequence::toString)
                .map(String::trim)
                .doOnNext(insurancePlanRequest::setCardholderLastName)
                .map(this::isLastNameValid);
    }

    private Observable<Boolean> observeMemberId(Observable<? extends CharSequence> observable) {
        return observable.map(CharSequence::toString)
                .map(String::trim)
                .doOnNext(insurancePlanRequest::setMemberId)
                .map(this::isMemberIdValid);
    }

    private Observable<Boolean> observeGroupId(Observable<? extends CharSequence> observable) {
        return observable.map(CharSequence::toString)
                .map(String::trim)
                .doOnNext(insurancePlanRequest::setGroupId)
                .map(this::isGroupIdValid);
    }
}
