package app.meta.student.contract;

import app.meta.student.domain.entity.AllStudentInfo;

import f.a.d0.b_2;
import f.a.d0.c_2;

/**
 * Single shared holder for the student info stream.
 */
public final class StudentInfoCache {
    private static StudentInfoCache instance;

    private c_2<AllStudentInfo> subject;

    private StudentInfoCache() {
    }

    private c_2<AllStudentInfo> createSubject() {
        return b_2.Z(1);
    }

    public static StudentInfoCache getInstance() {
        if (null == instance) {
            instance = new StudentInfoCache();
        }
        return instance;
    }

    /**
     * After this, the next observe or publish starts a fresh stream; earlier subscribers stay
     * completed.
     */
    public void complete() {
        if (null != subject) {
            subject.onComplete();
            subject = null;
        }
    }

    /**
     * Created on demand, so observing before any publish is allowed.
     */
    public f.a.m<AllStudentInfo> observe() {
        if (null == subject) {
            subject = createSubject();
        }
        return subject;
    }

    public void publish(AllStudentInfo info) {
        if (null == subject) {
            subject = createSubject();
        }
        subject.c(info);
    }
}
