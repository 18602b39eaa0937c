/*
 * Zip combiner that casts its inputs to a StudentRequest and an id string, sets that id on the
 * request via StudentRepository.setStudentId, and returns the same request.
 */
package app.meta.student.repository;

import app.meta.student.net.request.StudentRequest;

import io.reactivex.functions.BiFunction;

public final class StudentIdSetter implements BiFunction {
    public static final StudentIdSetter INSTANCE = new StudentIdSetter();

    private StudentIdSetter() {
    }

    @Override
    public final Object apply(Object first, Object second) throws Exception {
        StudentRequest request = (StudentRequest) first;
        StudentRepository.setStudentId(request, (String) second);

        return request;
    }
}
