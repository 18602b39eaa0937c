package app.meta.student.repository;

import app.meta.student.net.request.StudentRequest;

import io.reactivex.functions.BiFunction;

public final class StudentIdApplier implements BiFunction {
    public static final StudentIdApplier INSTANCE = new StudentIdApplier();

    private StudentIdApplier() {
    }

    /**
     * Returns the same request after StudentRepository.applyStudentId. t must be a StudentRequest
     * and u a String.
     */
    @Override
    public final Object apply(Object t, Object u) throws Exception {
        StudentRequest request = (StudentRequest) t;
        StudentRepository.applyStudentId(request, (String) u);
        return request;
    }
}
