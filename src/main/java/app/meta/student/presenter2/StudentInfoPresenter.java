/*
 * Backs the student profile form. It loads the current student once and keeps the names,
 * university student id, university and address place in fields that outlive the view, re-applying
 * them when a view attaches again. Setters update those fields and recompute whether saving is
 * allowed, which needs a place, a university and non-blank first and last names. Saving sends the
 * fields to the server, writes the returned student into the cached info, publishes it and stores
 * it locally. With a view and a place, it then looks up the region, and the answer decides whether
 * a region dialog appears and which default region is published and stored.
 */
package app.meta.student.presenter2;

import android.text.TextUtils;

import app.meta.student.repository.PlaceApi;
import app.meta.student.repository.StudentRepository;
import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.dao.UniversityDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.AllStudentInfo;
import app.meta.student.domain.entity.Student;
import app.meta.student.domain.entity.University;
import app.meta.student.domain.places.AutocompletePlace;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.request.StudentRequest;
import app.meta.student.net.response.LocationResponse;
import app.meta.student.net.response.PlaceResponse;
import app.meta.student.net.response.RegionResponse;
import app.meta.student.net.response.UniversityResponse;
import app.meta.student.contract.StudentInfoCache;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.util.TextUtil;
import app.meta.student.ui.view.screen.StudentInfoView;

import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.NoSuchElementException;
import java.util.Objects;

import moe.banana.jsonapi2.Document;

public final class StudentInfoPresenter extends BasePresenter<StudentInfoView> {

    private StudentRepository studentService = StudentRepository.create();
    /**
     * Guards the one-time student-info request; once it is set, attaches show the stored names
     * instead of loading again.
     */
    private boolean loadStarted = false;
    private PlaceApi placeService = PlaceApi.getInstance();
    /**
     * The address place. It comes from the loaded student or from setAddressPlace, and it is
     * needed both for a valid form and for the region lookup after saving.
     */
    private AutocompletePlace universityCatalog;
    private University university;
    /**
     * Null until the first student-info load succeeds. saveStudent and onStudentSaved read it, so
     * saving requires that load to have completed.
     */
    private AllStudentInfo studentInfo;
    /**
     * Holds the loaded id, the user's text, null, or "" once "Not Listed" is chosen; saveStudent
     * sends it whatever it holds.
     */
    private String universityStudentId;
    private String firstName;
    private String lastName;

    private StudentInfoPresenter() {
    }

    /*-*************************************
    |
    |       Private methods
    |
    ***************************************/

    private boolean isFormValid() {
        // A name that is still null, such as before student info has loaded, makes the form
        // invalid.
        return universityCatalog != null && university != null && firstName != null &&
               TextUtil.nullIfEmpty(firstName.trim()) != null && lastName != null &&
               TextUtil.nullIfEmpty(lastName.trim()) != null;
    }

    /**
     * The university is replaced only when the info has one, so a university chosen earlier
     * survives a load that has none.
     */
    private void onStudentInfoLoaded(AllStudentInfo studentInfo) {
        this.studentInfo = studentInfo;

        // Names, student id, university and place are stored even without a view, so a later
        // attach shows them.
        firstName = studentInfo.getStudent().getFirstName();
        lastName = studentInfo.getStudent().getLastName();
        universityStudentId = studentInfo.getStudent().getUniversityStudentId();

        if (studentInfo.getUniversity() != null) {
            this.university = studentInfo.getUniversity();
        }

        // The place is built from the stored address and place id with two null fields, and its
        // coordinates come from the student's latitude and longitude.
        this.universityCatalog =
                new AutocompletePlace(
                        studentInfo.getStudent().getAddress(),
                        null,
                        null,
                        studentInfo.getStudent().getPlaceId()
                );

        this.universityCatalog.setLatLng(
                new LatLng(
                        studentInfo.getStudent().getLatitude(),
                        studentInfo.getStudent().getLongitude()
                )
        );

        StudentInfoView view = getView();

        if (view == null) {
            return;
        }

        view.showFirstName(firstName);

        view.showLastName(lastName);

        // The id row is made visible only when an id exists and is not hidden otherwise. A missing
        // university shows an empty name.
        if (studentInfo.getStudent().getUniversityStudentId() != null) {
            view.setUniversityIdVisible(true);
            view.showUniversityStudentId(studentInfo.getStudent().getUniversityStudentId());
        }

        if (studentInfo.getUniversity() != null) {
            view.showUniversityName(studentInfo.getUniversity().getDisplayName());
        } else {
            view.showUniversityName("");
        }

        view.showAddress(studentInfo.getStudent().getAddress());
    }

    private void onStudentSaved(Student student) {


        // The saved student and the current university replace the parts of the cached info before
        // it is published.
        studentInfo.setStudent(student);
        studentInfo.setUniversity(university);

        // The university-selected event is logged with the saved student's id, and only when a
        // university is set.
        if (university != null) {
            Analytics.logUniversitySelected(university, student.getId());
        }

        StudentInfoCache.getInstance().publish(studentInfo);

        // The local insert runs on an IO thread and nothing waits for it, so the view work below
        // does not depend on it.
        disposables.add(
                Completable.fromAction(() -> StudentDao.getInstance().insert(student))
                        .subscribeOn(Schedulers.io())
                        .subscribe()
        );

        StudentInfoView view = getView();

        // Without a view the method returns here, so neither the region lookup nor the
        // profile-saved event happens.
        if (view == null) {
            return;
        }

        // With a place, loading stays on until onPlaceLoaded or the error handler ends it; without
        // one, loading is turned off here.
        if (universityCatalog != null) {
            disposables.add(
                    placeService.fetchPlacesByLocation(universityCatalog, RequestFactory.withRegion())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    response -> onPlaceLoaded(response),
                                    throwable -> hideProgressAndShowError(throwable)
                              )
            );
        } else {
            view.setLoading(false);
        }

        Analytics.logMyProfileSaved();
    }

    public static StudentInfoPresenter create() {
        return new StudentInfoPresenter();
    }

    private void onPlaceLoaded(Document<PlaceResponse> placeResponse) {

        // Only a first error with code "404" (HTTP_NOT_FOUND) goes on. Any other first error is
        // passed to handleErrorsStopLoading and stops here, before the view check.
        if (placeResponse.hasError()) {
            if (!placeResponse.errors().get(0).getCode().equals(String.valueOf(HttpURLConnection.HTTP_NOT_FOUND))) {
                handleErrorsStopLoading(placeResponse);
                return;
            }
        }

        StudentInfoView view = getView();

        if (view == null) {
            return;
        }

        view.setLoading(false);

        view.clearError();

        view.hideRegionLoading();

        // A 404 error or a missing region shows the dialog with no region name and clears the
        // default region. An inactive region shows the dialog with its name and still becomes the
        // default. An active region becomes the default with no dialog.
        String studentFirstName = studentInfo.getStudent().getFirstName();
        if (placeResponse.hasError() && placeResponse.errors().get(0).getCode().equals(String.valueOf(HttpURLConnection.HTTP_NOT_FOUND))) {
            view.showRegionDialog(studentFirstName, null);
            studentInfo.getStudent().setDefaultRegion(null);
        } else {
            RegionResponse regionResponse = placeResponse.asObjectDocument().get().getRegionResponse();
            if (regionResponse == null) {
                view.showRegionDialog(studentFirstName, null);
                studentInfo.getStudent().setDefaultRegion(null);
            } else if (!regionResponse.getActive()) {
                view.showRegionDialog(studentFirstName, regionResponse.getName());
                studentInfo.getStudent().setDefaultRegion(regionResponse.convertSelf());
            } else {
                studentInfo.getStudent().setDefaultRegion(regionResponse.convertSelf());
            }
        }

        // Publishing and storing again happen only with a view attached, because the method
        // returned earlier otherwise.
        StudentInfoCache.getInstance().publish(studentInfo);

        disposables.add(
                Completable.fromAction(() -> StudentDao.getInstance().insert(studentInfo.getStudent()))
                        .subscribeOn(Schedulers.io())
                        .subscribe()
        );
    }

    /**
     * Receives the university read by loadUniversity. The choice, the shown name and the save
     * state are updated before the id row is decided.
     */
    private void onUniversitySelected(University university) {

        StudentInfoView view = getView();

        if (view == null) {
            return;
        }

        this.university = university;
        view.showUniversityName(university != null ? university.getDisplayName() : "");

        view.setSaveEnabled(isFormValid());

        // The university named "Not Listed" hides the id row and sets the id to "", so the next
        // save sends an empty id; any other name shows the row.
        if (Objects.requireNonNull(university).getName().equals("Not Listed")) {
            view.setUniversityIdVisible(false);
            this.universityStudentId = "";
        } else {
            view.setUniversityIdVisible(true);
        }
    }

    @Override
    protected void onViewAttached() {

        // Only the first attach starts the load. Its result is delivered later through the
        // main-thread scheduler, so the place and university checks below use values set before
        // this attach.
        if (!loadStarted) {
            loadStarted = true;

            disposables.add(
                    StudentRepository.create()
                            .getCurrentStudentInfo()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    info -> onStudentInfoLoaded(info),
                                    e -> showGenericError(e)

                              )
            );
        } else {
            StudentInfoView view = getView();
            if (view != null) {

                view.showFirstName(firstName);

                view.showLastName(lastName);

                // TextUtils.isEmpty is true for null and for "", so in either case the id row is
                // left as it is.
                if (!TextUtils.isEmpty(universityStudentId)) {
                    view.setUniversityIdVisible(true);
                    view.showUniversityStudentId(universityStudentId);
                }
            }
        }

        // On every attach, a stored place goes back through setAddressPlace and a stored
        // university is re-read by id, which ends in onUniversitySelected.
        if (universityCatalog != null) {
            setAddressPlace(universityCatalog);
        }

        if (university != null) {
            loadUniversity(university.getId());
        }
    }

    @Override
    protected void onViewDetached() {

    }

    @Override
    protected void loadData() {

    }

    /*-*************************************
    |
    |       Public methods
    |
    ***************************************/

    public boolean skipStudentSetup() {
        // The clear-data flag is set even with no view; the return value tells whether the view
        // was closed.
        AppPreferences.getInstance().setClearData(true);

        StudentInfoView view = getView();

        if (view == null) {
            return false;
        }

        view.close();
        return true;
    }

    public void setFirstName(CharSequence firstName) {

        // Stored before the view check so the value survives detachment. A null argument throws
        // from toString.
        this.firstName = firstName.toString();
        StudentInfoView view = getView();

        if (view == null) {
            return;
        }

        view.setSaveEnabled(isFormValid());
    }

    public void setLastName(CharSequence lastName) {

        // As in setFirstName, the field changes without a view and the save button is recomputed
        // only when one is attached.
        this.lastName = lastName.toString();
        StudentInfoView view = getView();

        if (view == null) {
            return;
        }

        view.setSaveEnabled(isFormValid());
    }

    public void showUniversityPicker() {

        StudentInfoView view = getView();

        if (view == null) {
            return;
        }

        view.openUniversityPicker();
    }

    public void saveStudent() {
        StudentInfoView view = getView();

        if (view == null) {
            return;
        }

        // Progress is hidden and loading turned on before the request is built.
        view.hideProgress();

        view.setLoading(true);

        StudentRequest request = new StudentRequest();

        request.setId(studentInfo.getStudent().getId());

        // The location is sent only when a place exists, built from its coordinates, full text and
        // place id.
        LocationResponse locationResponse = null;
        if (universityCatalog != null) {
            locationResponse = new LocationResponse(
                    universityCatalog.getLatLng(),
                    universityCatalog.getFullText(),
                    universityCatalog.getPlaceId()
            );
        }

        if (locationResponse != null) {
            request.setLocation(locationResponse);
        }

        // With no university chosen, setUniversity receives null. The student id is sent whatever
        // it holds.
        UniversityResponse universityResponse = null;
        if (this.university != null) {
            universityResponse = new UniversityResponse();
            universityResponse.setId(university.getId());
            universityResponse.setName(university.getName());
        }

        request.setUniversity(universityResponse);
        request.setUniversityStudentId(universityStudentId);

        // Each name is set only when TextUtils.isEmpty is false, so a null or empty name is left
        // out of the request.
        if (!TextUtils.isEmpty(firstName)) {
            request.setFirstName(firstName);
        }

        if (!TextUtils.isEmpty(lastName)) {
            request.setLastName(lastName);
        }


        // The error check runs on the main thread and drops responses for which
        // handleErrorsStopLoading returns true. The conversion to a Student runs on an IO thread,
        // and the result comes back to the main thread.
        disposables.add(
                studentService
                        .saveStudent(request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(
                                studentResponse -> !handleErrorsStopLoading(
                                        studentResponse
                                )
                          )
                        .observeOn(Schedulers.io())
                        .map(studentResponse -> studentResponse.asObjectDocument())
                        .map(studentResponseObjectDocument -> studentResponseObjectDocument.get())
                        .map(studentResponse -> studentResponse.convertSelf())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                student -> onStudentSaved(student),
                                throwable -> {

                                    // A NoSuchElementException is ignored and nothing is shown;
                                    // any other failure hides progress and shows the error.
                                    if (!(throwable instanceof NoSuchElementException)) {
                                        hideProgressAndShowError(throwable);
                                    }
                                }
                          )
        );
    }

    public void hideUniversityPicker() {

        StudentInfoView view = getView();

        if (view == null) {
            return;
        }

        view.hideUniversityPicker();
    }

    /**
     * The place is stored even without a view. The address and save state update only for a
     * non-null place, so passing null leaves the shown address unchanged.
     */
    public void setAddressPlace(AutocompletePlace addressPlace) {

        this.universityCatalog = addressPlace;
        StudentInfoView view = getView();

        if (view == null) {
            return;
        }

        if (addressPlace != null) {
            view.showAddress(addressPlace.getFullText());
            view.setSaveEnabled(isFormValid());
        }
    }

    /**
     * Reads the university on an IO thread and hands it to onUniversitySelected on the main
     * thread; a failure shows a generic error.
     */
    public void loadUniversity(String universityId) {
        disposables.add(
                UniversityDao.getInstance()
                        .getUniversity(universityId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                university -> onUniversitySelected(university),
                                e -> showGenericError(e)

                          )
        );
    }

    public void setUniversityStudentId(CharSequence universityStudentId) {

        // Stored without touching the view; isFormValid does not look at this id.
        this.universityStudentId = universityStudentId.toString();
    }

    public void onUniversityIdChanged(CharSequence text) {
        StudentInfoView view = getView();

        if (view == null) {
            return;
        }

        // The clear button shows for any non-empty text and hides for null or empty text.
        if (text != null && text.length() > 0) {
            view.showClearButton();
        } else {
            view.hideClearButton();
        }
    }
}
