/*
 * Runs an identity-document step: the user picks a document type and an image, confirms, and
 * submits. onSubmit uploads the image when its local file name and MIME type are known, strips the
 * query from the resulting URL, and saves that URL with the type key through studentRepository.
 * onImageCaptured serves both as the capture callback and as the refresh path. onViewAttached
 * replays the current imageUri, and with none set it loads the saved student, whose stored URL is
 * then replayed through onImageCaptured. Saving is enabled only when an image, a known type and
 * the confirmation are all present.
 */
package app.meta.student.presenter2;

import android.net.Uri;
import android.text.TextUtils;

import app.meta.student.MetaApp;
import app.meta.student.MetaPinLockObserver;
import app.meta.student.R;
import app.meta.student.repository.FileUploadRepository;
import app.meta.student.repository.StudentRepository;
import app.meta.student.domain.entity.AllStudentInfo;
import app.meta.student.domain.entity.Student;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.core.view.register.RegisterLegalIdView;
import app.meta.student.net.request.StudentRequest;

import androidx.core.util.Pair;

import core.common.files.FileInfoProvider;

import com.garmenix.camerahelper.listener.CaptureListener;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URI;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class IdentificationPresenter extends BasePresenter<RegisterLegalIdView> implements CaptureListener {

    /**
     * Holds the server key such as "passport", not the displayed label; null when the label is not
     * recognised.
     */
    private String identificationType;

    /**
     * Supplies the file name and MIME type for a local image; it is set only through newInstance.
     */
    private FileInfoProvider dataSourceHolder;

    private boolean identificationConfirmed;

    private Uri imageUri;

    private FileUploadRepository sessionManager = FileUploadRepository.getInstance();

    private StudentRepository studentRepository = StudentRepository.create();

    @Override
    protected void loadData() {
    }

    private void showStudentInfo(AllStudentInfo studentInfo) {
        RegisterLegalIdView view = getView();
        if (view == null) {
            return;
        }
        // A saved URL is replayed only for a recognised type, so a stored image with an unknown
        // key is not shown.
        identificationType = studentInfo.getStudent().getIdentificationType();
        int type = toIdentificationLabel(identificationType);
        view.selectIdentificationType(type);
        if (!TextUtils.isEmpty(studentInfo.getStudent().getIdentificationUrl()) && type != R.string.select_one) {
            onImageCaptured(Uri.parse(studentInfo.getStudent().getIdentificationUrl()));
        }
    }

    private void updateSaveButton() {
        // All three conditions must hold. An unrecognised type label leaves identificationType
        // null and keeps the button disabled.
        boolean buttonEnabled = imageUri != null && !TextUtils.isEmpty(identificationType) && identificationConfirmed;
        RegisterLegalIdView view = getView();
        if (view == null) {
            return;
        }
        view.setSaveEnabled(buttonEnabled);
    }

    /**
     * Compares the label with localized strings, so it must receive exactly the displayed text.
     * The military_id label maps to the key "military_license", which toIdentificationLabel maps
     * back.
     */
    private String toIdentificationKey(String label) {
        if (label.equals(MetaApp.getAppString(R.string.state_id))) {
            return "state_id";
        } else if (label.equals(MetaApp.getAppString(R.string.drivers_license))) {
            return "drivers_license";
        } else if (label.equals(MetaApp.getAppString(R.string.passport))) {
            return "passport";
        } else if (label.equals(MetaApp.getAppString(R.string.military_id))) {
            return "military_license";
        }
        return null;
    }

    /**
     * Reverses toIdentificationKey. An empty or unknown key yields R.string.select_one.
     */
    private int toIdentificationLabel(String key) {
        if (TextUtils.isEmpty(key)) {
            return R.string.select_one;
        }
        switch (key) {
            case "state_id":
                return R.string.state_id;
            case "drivers_license":
                return R.string.drivers_license;
            case "passport":
                return R.string.passport;
            case "military_license":
                return R.string.military_id;
        }
        return R.string.select_one;
    }

    private void onStudentSaved(Student student) {
        RegisterLegalIdView view = getView();
        if (view == null) {
            return;
        }
        Analytics.logGovtIdChanged();
        view.setLoading(false);
        view.saveStudent(student);
    }

    public void onContinue() {
        // The lock flag is set even when no view is attached.
        MetaPinLockObserver.getInstance().setLocked(true);
        RegisterLegalIdView view = getView();
        if (view == null) {
            return;
        }
        view.navigateNext();
    }

    public void onIdentificationTypeSelected(String type) {
        identificationType = toIdentificationKey(type);
        updateSaveButton();
    }

    public void onSubmit() {
        RegisterLegalIdView view = getView();
        if (view == null) {
            return;
        }
        view.setLoading(true);
        // An empty file name or MIME type throws NullPointerException, which the onErrorResumeNext
        // below treats as "no local file".
        disposables.add(Single.fromCallable(() -> {
            String name = dataSourceHolder.getFileName(imageUri);
            String mimeType = dataSourceHolder.getMimeType(imageUri);
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mimeType)) {
                throw new NullPointerException();
            }
            return Pair.create(name, mimeType);
        }).flatMap(nameMime -> sessionManager.createFile(nameMime.first, nameMime.second)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(document -> !handleErrorsStopLoading(document))
                .doOnError(throwable -> hideProgressAndShowError(throwable))
                .toSingle()
                .map(Document::asObjectDocument)
                .map(ObjectDocument::get)
                .map(response -> Pair.create(response, new File(imageUri.getPath())))
                .flatMap(response -> Completable.fromAction(() -> sessionManager.uploadFile(response.first, response.second))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(throwable -> hideProgressAndShowError(throwable))
                        .toSingleDefault(response))
                .map(response -> response.first.getSrc()))
                // Without local file info the image is not uploaded and its current URL is kept
                .onErrorResumeNext(throwable -> {
                    // Any NullPointerException reaching this point, not only the one thrown above,
                    // makes the current URI string be resubmitted. For example, a remote URL
                    // loaded from the saved profile is kept as-is.
                    if (throwable instanceof NullPointerException) {
                        return Single.just(imageUri.toString());
                    } else {
                        // Other failures are wrapped and end in logError, after the earlier
                        // doOnError handlers have shown them.
                        throw new Exception(throwable);
                    }
                })
                .map(URI::new)
                // Rebuild the URL without its query string
                .map(uri -> new URI(uri.getScheme(),
                        uri.getAuthority(),
                        uri.getPath(),
                        null,
                        uri.getFragment()))
                .map(URI::toString)
                .map(url -> {
                    StudentRequest student = new StudentRequest();
                    student.setIdentificationInfo(url, identificationType);
                    return student;
                })
                .flatMap(request ->
                        studentRepository.saveStudent(request)
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(document -> !handleErrorsStopLoading(document))
                                .doOnError(throwable -> hideProgressAndShowError(throwable))
                                .toSingle())
                .map(document -> document.asObjectDocument()
                        .get()
                        .convertSelf())
                .subscribe(
                        this::onStudentSaved,
                        throwable -> logError(throwable)
                ));
    }

    public void setIdentificationConfirmed(boolean identificationConfirmed) {
        this.identificationConfirmed = identificationConfirmed;
        updateSaveButton();
    }

    @Override
    public void onProgress(int requestCode) {
        RegisterLegalIdView view = getView();
        if (view == null) {
            return;
        }
        // Every progress callback shows the failed_to_load_image message.
        view.showMessage(R.string.failed_to_load_image);
    }

    @Override
    public void onImageCaptured(Uri uri) {
        // The URI is stored before the view check, so onViewAttached can replay it later.
        imageUri = uri;
        RegisterLegalIdView view = getView();
        if (view == null) {
            return;
        }
        // A null URI means no image is held yet, so the saved student info is fetched to restore
        // the type and image.
        if (uri == null) {
            disposables.add(
                    studentRepository.loadStudentInfo()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    this::showStudentInfo,
                                    throwable -> logError(throwable)
                            )
            );
            return;
        }
        view.setChoosePhotoText(R.string.change_id);
        view.showDocumentImage(uri);
        // Removal is never offered, which matches onCancel throwing.
        view.setPhotoIdVisible(false);
        updateSaveButton();
    }

    @Override
    public void onCancel() {
        // Any cancel callback from the capture helper ends in this exception.
        throw new IllegalStateException("No option present to remove the image");
    }

    @Override
    protected void onViewAttached() {
        // Reapplies the held image to a newly attached view, or loads the saved one when none is
        // held.
        onImageCaptured(imageUri);
    }

    private IdentificationPresenter() {
    }

    private IdentificationPresenter(FileInfoProvider dataSourceHolder) {
        this();
        this.dataSourceHolder = dataSourceHolder;
    }

    public static IdentificationPresenter newInstance(FileInfoProvider dataSourceHolder) {
        IdentificationPresenter presenter = new IdentificationPresenter(dataSourceHolder);
        return presenter;
    }
}
