package app.meta.student.repository;

import app.meta.student.domain.entity.AllStudentInfo;

import f.a.y.c_2;

import java.util.List;

/**
 * Stateless pair combiner; the shared instance attaches the emergency contacts to the student info
 * and returns that same object.
 */
public final class AllStudentInfoCombiner implements c_2 {
    public static final AllStudentInfoCombiner instance = new AllStudentInfoCombiner();

    private AllStudentInfoCombiner() {
    }

    @Override
    public final Object a(Object info, Object contacts) throws Exception {
        // Argument order matters: the first must be an AllStudentInfo and the second a List, or
        // the casts throw.
        AllStudentInfo studentInfo = (AllStudentInfo) info;
        StudentRepository.mapEmergencyContact(studentInfo, (List) contacts);
        return studentInfo;
    }
}
