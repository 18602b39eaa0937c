package app.meta.student.repository;

import app.meta.student.domain.entity.AllStudentInfo;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class StudentInfoListMerger implements BiFunction {
    public static final StudentInfoListMerger INSTANCE = new StudentInfoListMerger();

    private StudentInfoListMerger() {
    }

    /**
     * Returns the same AllStudentInfo after StudentRepository.applyLatestEmergencyContact. t must be
     * AllStudentInfo and u a List.
     */
    @Override
    public final Object apply(Object t, Object u) throws Exception {
        AllStudentInfo info = (AllStudentInfo) t;
        StudentRepository.applyLatestEmergencyContact(info, (List) u);
        return info;
    }
}
