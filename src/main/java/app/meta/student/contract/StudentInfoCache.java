/*
 * Single, lazily built holder that replays the latest AllStudentInfo to its observers. Both
 * publish and observe create a one-slot ReplaySubject if none exists, so a late subscriber still
 * receives the last published value. complete ends the stream for current subscribers and drops
 * it, so the next call starts a new, empty one.
 */
package app.meta.student.contract;

import app.meta.student.domain.entity.AllStudentInfo;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

public final class StudentInfoCache {
    private static StudentInfoCache instance;

    private Subject<AllStudentInfo> subject;

    private StudentInfoCache() {
    }

    private Subject<AllStudentInfo> createSubject() {
        // A size of 1 keeps only the most recent value for replay.
        return ReplaySubject.createWithSize(1);
    }

    public static StudentInfoCache getInstance() {
        if (null == instance) {
            instance = new StudentInfoCache();
        }
        return instance;
    }

    public void complete() {
        if (null != subject) {
            subject.onComplete();
            subject = null;
        }
    }

    public Observable<AllStudentInfo> observe() {
        if (null == subject) {
            subject = createSubject();
        }
        return subject;
    }

    public void publish(AllStudentInfo info) {
        if (null == subject) {
            subject = createSubject();
        }
        subject.onNext(info);
    }
}
