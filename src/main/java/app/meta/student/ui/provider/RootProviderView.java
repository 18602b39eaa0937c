/*
 * Student summary contract: name, email, an int status, list visibility, editable and loading
 * flags, a success-or-failure message, and a result pairing a Student with a Boolean.
 */
package app.meta.student.ui.provider;

import app.meta.student.domain.entity.Student;
import app.meta.student.presenter.view.base.BaseView;

public interface RootProviderView extends BaseView {
    /**
     * First name comes first; swapped Strings still compile.
     */
    void showStudentName(String firstName, String lastName);
    void clearStudent();
    void setStudentStatus(int status);
    void showEmail(String email);
    void showStudentList();
    void hideStudentList();
    void setStudentEditable(boolean isEditable);
    void showStudentMessage(boolean isSuccess, String message);
    void setStudentLoading(boolean isLoading);
    void showStudentResult(androidx.core.util.Pair<Student, Boolean> result);
    void reloadStudent();
}
