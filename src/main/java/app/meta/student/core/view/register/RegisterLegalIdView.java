/*
 * Callbacks for the ID step: the document type and photo-button text by resource id, the chosen
 * image by Uri, and the save-button state. Storing the Student and moving on are separate calls.
 */
package app.meta.student.core.view.register;

import android.net.Uri;

import app.meta.student.domain.entity.Student;
import app.meta.student.presenter.view.base.BaseView;

/**
 * Government-ID contract (IdentificationPresenter, RegisterLegalIdFragment).
 */
public interface RegisterLegalIdView extends BaseView {
    void selectIdentificationType(int resId);
    void setChoosePhotoText(int textId);
    void showDocumentImage(Uri imageUri);
    void setPhotoIdVisible(boolean visible);
    void setSaveEnabled(boolean enabled);
    void saveStudent(Student student);
    void navigateNext();
}
