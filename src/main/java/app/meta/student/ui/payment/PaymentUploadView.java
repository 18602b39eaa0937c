/*
 * Upload contract: a progress int, enable and loading flags, a count, the Student, a preview given
 * as an Android Uri, and a clear call.
 */
package app.meta.student.ui.payment;

import android.net.Uri;

import app.meta.student.domain.entity.Student;
import app.meta.student.presenter.view.base.BaseView;

public interface PaymentUploadView extends BaseView {
    void setUploadProgress(int progress);
    void setUploadEnabledFlag(boolean isEnabled);
    void showUploadCount(int count);
    void setUploadLoading(boolean isLoading);
    void showUploadStudent(Student student);
    void showUploadPreview(Uri uri);
    void clearUpload();
}
