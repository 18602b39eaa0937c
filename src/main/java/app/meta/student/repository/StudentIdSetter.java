package app.meta.student.repository;

import app.meta.student.net.request.StudentRequest;

import f.a.y.c_2;

public final class StudentIdSetter implements c_2 {
    public static final StudentIdSetter INSTANCE = new StudentIdSetter();

    private StudentIdSetter() {
    }

    /**
     * Casts the first value to StudentRequest and the second to String, so other types throw
     * ClassCastException. Returns the same request after setting its id.
     */
    @Override
    public final Object a(Object first, Object second) throws Exception {
        StudentRequest request = (StudentRequest) first;
        StudentRepository.setStudentId(request, (String) second);

        return request;
    }
}
