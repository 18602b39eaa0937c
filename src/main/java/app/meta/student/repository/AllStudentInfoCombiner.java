package app.meta.student.repository;

import app.meta.student.domain.entity.AllStudentInfo;

import io.reactivex.functions.BiFunction;

import java.util.List;

/**
 * Stateless pair combiner; the shared instance attaches the latest insurance plan to the student info
 * and returns that same object.
 */
public final class AllStudentInfoCombiner implements BiFunction {
    public static final AllStudentInfoCombiner instance = new AllStudentInfoCombiner();

    private AllStudentInfoCombiner() {
    }

    @Override
    public final Object apply(Object info, Object plans) throws Exception {
        // Argument order matters: the first must be an AllStudentInfo and the second a List, or
        // the casts throw.
        AllStudentInfo studentInfo = (AllStudentInfo) info;
        StudentRepository.applyLatestInsurancePlan(studentInfo, (List) plans);
        return studentInfo;
    }
}
