/*
 * Backs a profile-editing screen. On the first attach it loads the current student info and fills
 * the view. Names, birth date, student id, university and location are kept in fields, so later
 * attaches can redraw them and saveProfile can read them. observeInputs combines the name,
 * birth-date and university-toggle streams to enable saving. saveProfile sends a StudentRequest
 * built from those fields. On success, saveStudent publishes the result to StudentInfoCache,
 * stores it through StudentDao off the main thread and, when a location is set, looks up the
 * place's region to record the default region.
 */
package app.meta.student.presentation.profile;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.repository.PlaceApi;
import app.meta.student.repository.StudentRepository;
import app.meta.student.contract.StudentInfoCache;
import app.meta.student.domain.dao.FreeSessionsDao;
import app.meta.student.domain.dao.HotlineDao;
import app.meta.student.domain.dao.QuickTipDao;
import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.dao.UniversityBannerDao;
import app.meta.student.domain.dao.UniversityDao;
import app.meta.student.domain.entity.AllStudentInfo;
import app.meta.student.domain.entity.Student;
import app.meta.student.domain.entity.University;
import app.meta.student.domain.places.AutocompletePlace;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.request.StudentRequest;
import app.meta.student.net.response.LocationResponse;
import app.meta.student.net.response.PlaceResponse;
import app.meta.student.net.response.RegionResponse;
import app.meta.student.net.response.StudentResponse;
import app.meta.student.net.response.UniversityResponse;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.charge.EditProfileView;
import app.meta.student.util.Analytics;
import app.meta.student.util.Formatters;

import com.google.android.gms.maps.model.LatLng;

import core.common.time.validation.AgeValidator;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class ProfilePresenter extends BasePresenter<EditProfileView> {

    /**
     * Makes onViewAttached fetch the student only once per presenter; later attaches redraw from
     * the fields.
     */
    private boolean loaded = false;
    /**
     * While true, the student checkbox is hidden and the university toggle takes the branch that
     * requires a chosen university.
     */
    private boolean universityEnabled = true;

    /**
     * Captured when the university picker opens, and compared after saving to decide whether to
     * ask for permission. It is null until the picker has been opened, and "" if no university was
     * set then.
     */
    private String lastUniversityId;

    private University university;

    private AutocompletePlace location;

    private AllStudentInfo studentInfo;

    private String universityStudentId;

    private String firstName;
    private String lastName;
    private String birthDate;
    /**
     * Starts true, so a birth date already on the profile counts as valid until onDateSet checks a
     * newly picked date.
     */
    private boolean dateValid = true;

    @Override
    protected void loadData() {
    }

    @Override
    protected void onViewAttached() {
        // The first attach subscribes to the student info. Later attaches repaint names and the
        // student id from the fields, because the view may be new.
        if (!loaded) {
            loaded = true;
            disposables.add(StudentRepository.create().getCurrentStudentInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::showProfile,
                            throwable -> showGenericError(throwable)
                    )
            );
        } else {
            EditProfileView view = getView();
            if (view != null) {
                view.showFirstName(firstName);
                view.showLastName(lastName);
                if (!TextUtils.isEmpty(universityStudentId)) {
                    view.setUniversityEnabled(true);
                    view.showUniversityStudentId(universityStudentId);
                }
                if (universityEnabled) {
                    view.hideStudentCheckBox();
                }
            }
        }
        // Runs on every attach, re-showing the kept location on the current view.
        if (location != null) {
            setLocation(location);
        }
        if (university != null) {
            // Every attach reloads the university from the DAO, which also wipes the cached quick
            // tips, hotlines and banners again.
            loadUniversity(university.getId());
        }
    }

    /**
     * Only the first error's code is checked. A first error of "404" means the place has no
     * region, while any other error goes to handleErrorsStopLoading and stops here.
     */
    private void onRegionLoaded(Document<PlaceResponse> document) {
        // A 404 means no region covers the place; other errors are handled as usual
        if (document.hasError() && !document.errors().get(0).getCode().equals(String.valueOf(404))) {
            handleErrorsStopLoading(document);
            return;
        }
        EditProfileView view = getView();
        // Without a view, neither the cache nor the DAO receives the region update.
        if (view == null) {
            return;
        }
        view.setLoading(false);
        // studentInfo must already be set by showProfile, because it is dereferenced
        // unconditionally here.
        String firstName = studentInfo.getStudent().getFirstName();
        // There are three outcomes. A 404 or a missing region shows not-supported with no name and
        // clears the default region. An inactive region shows not-supported with its name and
        // still stores it. An active region is stored silently.
        if (document.hasError() && document.errors().get(0).getCode().equals(String.valueOf(404))) {
            view.showRegionNotSupported(firstName, null);
            studentInfo.getStudent().setDefaultRegion(null);
        } else {
            PlaceResponse response = document.asObjectDocument().get();
            RegionResponse regionResponse = response.getRegionResponse();
            if (regionResponse == null) {
                view.showRegionNotSupported(firstName, null);
                studentInfo.getStudent().setDefaultRegion(null);
            } else if (!regionResponse.getActive()) {
                view.showRegionNotSupported(firstName, regionResponse.getName());
                studentInfo.getStudent().setDefaultRegion(regionResponse.convertSelf());
            } else {
                studentInfo.getStudent().setDefaultRegion(regionResponse.convertSelf());
            }
        }
        // The updated info is published first, then the student row is rewritten on the io
        // scheduler.
        StudentInfoCache.getInstance().publish(studentInfo);
        disposables.add(Completable.fromAction(() -> StudentDao.getInstance().insert(studentInfo.getStudent()))
                .subscribeOn(Schedulers.io())
                .subscribe());
    }

    @SuppressLint("CheckResult")
    private void saveStudent(Student student, University university) {
        // The cache and the database are updated before the view check, so the save is recorded
        // even when no view is attached.
        studentInfo.setStudent(student);
        studentInfo.setUniversity(university);
        StudentInfoCache.getInstance().publish(studentInfo);
        disposables.add(
                Completable.fromAction(() -> StudentDao.getInstance().insert(student))
                        .subscribeOn(Schedulers.io())
                        .subscribe()
        );
        // Free sessions are deleted on every save, on the io scheduler.
        disposables.add(
                Completable.fromAction(() -> FreeSessionsDao.getInstance().deleteFreeSessions())
                        .subscribeOn(Schedulers.io())
                        .subscribe()
        );
        EditProfileView view = getView();
        if (view == null) {
            return;
        }
        // With a location, loading stays on until onRegionLoaded or the error handler turns it
        // off; without one, it ends here.
        if (location != null) {
            PlaceApi.getInstance()
                    .fetchPlacesByLocation(
                            location,
                            RequestFactory.withRegion()
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::onRegionLoaded,
                            throwable -> hideProgressAndShowError(throwable)
                    );
        } else {
            view.setLoading(false);
        }

        Analytics.logMyProfileSaved();
        if (university != null) {
            Analytics.logUniversitySelected(university, student.getId());
        }
        // The saved notice and back navigation happen at once, without waiting for the region
        // lookup.
        view.showSaved();
        view.onBack();
        // Permission is asked only when the university requires session sharing and differs from
        // the one held when the picker opened. A null lastUniversityId, meaning the picker was
        // never opened, never prompts. An empty one, meaning no university was set then, always
        // does.
        if (university != null && university.isRequireStudentShareInfoSessions()) {
            if (lastUniversityId != null && !lastUniversityId.equals(university.getId())) {
                view.showMetaPermission(university.getId());
            }
        }
    }

    private void showSaving(Boolean saving) {
        EditProfileView view = getView();
        if (view == null) {
            return;
        }
        // The flag combined in observeInputs enables or disables the save control.
        view.setSaveEnabled(saving);
    }

    private void showProfile(AllStudentInfo student) {
        // Names, student id, university and place are stored before the view check, so a later
        // attach or save can use them even if no view is attached now.
        studentInfo = student;
        // Names, student id, university and place are kept even without a view, so a later attach
        // shows them.
        firstName = student.getStudent().getFirstName();
        lastName = student.getStudent().getLastName();
        universityStudentId = student.getStudent().getUniversityStudentId();
        if (student.getUniversity() != null) {
            university = student.getUniversity();
        }
        // The place is rebuilt from the stored address, place id and coordinates, so saveProfile
        // resends the same location unless setLocation replaces it.
        location = new AutocompletePlace(student.getStudent().getAddress(), null, null, student.getStudent().getPlaceId());
        location.setLatLng(
                new LatLng(
                        student.getStudent().getLatitude(),
                        student.getStudent().getLongitude()
                )
        );
        EditProfileView view = getView();
        if (view == null) {
            return;
        }
        view.setHintAnimationEnabled(false);
        view.showFirstName(student.getStudent().getFirstName());
        view.showLastName(student.getStudent().getLastName());
        // && binds tighter than ||. The id field is enabled when an id exists, or when a
        // university other than "Not Listed" is set.
        if (student.getStudent().getUniversityStudentId() != null
                || student.getUniversity() != null && !student.getUniversity().getName().equals("Not Listed")) {
            view.setUniversityEnabled(true);
            view.showUniversityStudentId(student.getStudent().getUniversityStudentId());
        }
        // Dates are shown in the form "March 05, 1999" in an English locale. If the ISO date
        // cannot be parsed, the error is logged and no date is shown.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
        try {
            if (student.getStudent().getBirthDate() != null) {
                view.showDob(dateFormat.format(Formatters.parseIsoDate(student.getStudent().getBirthDate())));
            }
        } catch (ParseException exception) {
            logError(exception);
        }
        if (universityEnabled) {
            view.hideStudentCheckBox();
        }
        if (student.getUniversity() != null) {
            view.setNotStudent(false);
            view.showUniversityName(student.getUniversity().getDisplayName());
            view.setUniversityStudentIdVisible(true);
            view.setNotStudent(true);
        } else {
            view.showUniversityName("");
            view.setUniversityStudentIdVisible(universityEnabled);
            view.setNotStudent(!universityEnabled);
            view.setNotStudent(universityEnabled);
        }
        view.showLocation(student.getStudent().getAddress());
        // The action is scheduled on the main thread instead of running inline, so hint animations
        // are turned back on only after the fields above have been filled.
        Completable.fromAction(() -> {
            EditProfileView saveView = getView();
            if (saveView == null) {
                return;
            }
            saveView.setHintAnimationEnabled(true);
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * dateValid is read each time the text emits, so a date marked invalid by onDateSet keeps the
     * form disabled even while the field is non-empty.
     */
    private Observable<Boolean> birthDateValid(Observable<? extends CharSequence> inputBirthDate) {
        return inputBirthDate
                .map(birthDate -> !TextUtils.isEmpty(birthDate) && dateValid);
    }

    /**
     * The stored name is untrimmed, but validity uses the trimmed text, so "  " is invalid.
     */
    private Observable<Boolean> firstNameValid(Observable<? extends CharSequence> inputFirstName) {
        return inputFirstName
                .map(CharSequence::toString)
                .doOnNext(firstName -> ProfilePresenter.this.firstName = firstName)
                .map(firstName -> !TextUtils.isEmpty(firstName.trim()));
    }

    /**
     * When universityEnabled is set or the toggle is off, the id field is shown and the form is
     * valid only once a university is chosen. Otherwise the university is cleared, the id field is
     * hidden and this input counts as valid.
     */
    private Observable<Boolean> universityToggle(Observable<Boolean> inputUniversityToggle) {
        return inputUniversityToggle
                .map(toggled -> {
                    if (universityEnabled || !toggled) {
                        EditProfileView view = getView();
                        if (view != null) {
                            view.setUniversityStudentIdVisible(true);
                        }
                        return university != null;
                    }
                    setUniversity(null);
                    EditProfileView view = getView();
                    if (view != null) {
                        view.setUniversityStudentIdVisible(false);
                    }
                    return true;
                });
    }

    /**
     * Same rule as the first name: stored untrimmed, valid only if non-blank after trimming.
     */
    private Observable<Boolean> lastNameValid(Observable<? extends CharSequence> inputLastName) {
        return inputLastName
                .map(CharSequence::toString)
                .doOnNext(lastName -> ProfilePresenter.this.lastName = lastName)
                .map(lastName -> !TextUtils.isEmpty(lastName.trim()));
    }

    /**
     * The field is set before the view check, so saveProfile sends the new university even without
     * a view.
     */
    private void setUniversity(University university) {
        this.university = university;
        EditProfileView view = getView();
        if (view == null) {
            return;
        }
        view.showUniversityName(university != null ? university.getDisplayName() : "");
        // Choosing the entry named "Not Listed" disables the id field and empties the stored
        // student id, so the saved request carries "".
        if (Objects.requireNonNull(university).getName().equals("Not Listed")) {
            view.setUniversityEnabled(false);
            universityStudentId = "";
        } else {
            view.setUniversityEnabled(true);
        }
    }

    private ProfilePresenter() {
    }

    public static ProfilePresenter newInstance() {
        return new ProfilePresenter();
    }

    /**
     * Save is enabled only when all four inputs are valid. Nothing is emitted until each stream
     * has emitted at least once.
     */
    public void observeInputs(Observable<CharSequence> firstNameInput, Observable<CharSequence> lastNameInput, Observable<CharSequence> birthDateInput, Observable<Boolean> universityToggle) {
        disposables.add(
                Observable.combineLatest(
                        firstNameValid(firstNameInput), lastNameValid(lastNameInput), birthDateValid(birthDateInput), universityToggle(universityToggle),
                        (firstNameValid, lastNameValid, dateValid, universityValid) -> dateValid && firstNameValid && lastNameValid && universityValid
                ).subscribe(this::showSaving)
        );
    }

    public void showDatePicker() {
        EditProfileView view = getView();
        if (view == null) {
            return;
        }
        // An unparsable stored date is ignored, and the picker opens with null.
        Date birthDate = null;
        if (studentInfo != null && studentInfo.getStudent().getBirthDate() != null) {
            try {
                birthDate = Formatters.parseIsoDate(studentInfo.getStudent().getBirthDate());
            } catch (ParseException exception) {
                // ignore
            }
        }
        view.showDatePicker(birthDate);
    }

    /**
     * month follows Calendar's zero-based MONTH field. The other calendar fields keep the current
     * time of day.
     */
    public void onDateSet(int year, int month, int day) {
        EditProfileView view = getView();
        if (view == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
        String birthdayDateString = dateFormat.format(calendar.getTime());
        // The ISO form is what saveProfile sends, while the formatted string is only displayed.
        birthDate = Formatters.formatIsoDate(calendar.getTime());
        // A date less than 18 years before today sets dateValid false and shows dob_field_error; a
        // valid date clears the error with null.
        dateValid = AgeValidator.isAtLeastAge(calendar, 18);
        view.showDobError(dateValid ? null : MetaApp.getAppString(R.string.dob_field_error));
        view.showDob(birthdayDateString);
    }

    public void openAddressInput() {
        EditProfileView view = getView();
        if (view == null) {
            return;
        }
        view.openAddressInput();
    }

    public void saveProfile() {
        StudentRequest studentRequest = new StudentRequest();
        // studentInfo must have been loaded by showProfile before saving, or this dereference
        // fails.
        studentRequest.setId(studentInfo.getStudent().getId());
        if (this.location != null) {
            studentRequest.setLocation(
                    new LocationResponse(
                            location.getLatLng(),
                            location.getFullText(),
                            location.getPlaceId())
            );
        }
        studentRequest.setFirstName(firstName);
        studentRequest.setLastName(lastName);
        studentRequest.setBirthDate(birthDate);
        studentRequest.setUniversityStudentId(universityStudentId);
        UniversityResponse universityResponse = null;
        if (university != null) {
            universityResponse = new UniversityResponse();
            universityResponse.setId(university.getId());
            universityResponse.setName(university.getName());
        }
        studentRequest.setUniversity(universityResponse);
        EditProfileView view = getView();
        // The request is built first, but nothing is sent when no view is attached.
        if (view == null) {
            return;
        }
        view.hideKeyboard();
        view.setLoading(true);
        // Errors are checked on the main thread, where the view is touched, and conversion runs on
        // io. saveStudent runs back on the main thread and reads the university field as it is at
        // that moment.
        disposables.add(StudentRepository.create().updateStudent(studentRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(document -> !handleErrorsStopLoading(document))
                .observeOn(Schedulers.io())
                .map(Document::asObjectDocument)
                .map(ObjectDocument::get)
                .map(StudentResponse::convertSelf)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        student -> saveStudent(student, university),
                        throwable -> hideProgressAndShowError(throwable)
                )
        );
    }

    public void openUniversityPicker() {
        EditProfileView view = getView();
        if (view == null) {
            return;
        }
        // Records the current university so saveStudent can tell whether the pick changed.
        lastUniversityId = university != null ? university.getId() : "";
        view.openUniversitySearch();
    }

    public void setLocation(AutocompletePlace location) {
        // A null place is stored too, which makes saveStudent skip the region lookup, but the view
        // is only updated for a non-null one.
        this.location = location;
        EditProfileView view = getView();
        if (view == null || location == null) {
            return;
        }
        view.showLocation(location.getFullText());
    }

    public void loadUniversity(String id) {
        // The university is read on io and applied only if a view is attached when it arrives.
        disposables.add(UniversityDao.getInstance()
                .getUniversity(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        university -> {
                            EditProfileView view = getView();
                            if (view == null) {
                                return;
                            }
                            setUniversity(university);
                        },
                        throwable -> showGenericError(throwable)
                ));
        // Cached university content is cleared; errors while wiping are ignored
        disposables.add(Completable
                .fromAction(() -> QuickTipDao.getInstance().wipeQuickTips())
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe()
        );
        disposables.add(Completable
                .fromAction(() -> HotlineDao.getInstance().wipeHotlines())
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe()
        );
        disposables.add(Completable
                .fromAction(() -> UniversityBannerDao.getInstance().wipeUniversityBanners())
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe()
        );
    }

    /**
     * Stored as typed; saveProfile sends it unless setUniversity later empties it.
     */
    public void setUniversityStudentId(CharSequence text) {
        universityStudentId = text.toString();
    }
}
