package app.meta.student.contract;

import androidx.core.util.Pair;

import app.meta.student.domain.entity.Student;

/**
 * Receives a student paired with a Boolean flag.
 */
public interface StudentSelectionListener {
    void onStudentResult(Pair<Student, Boolean> result);
}
