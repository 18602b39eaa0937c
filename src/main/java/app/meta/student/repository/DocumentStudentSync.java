/*
 * Wraps StudentRepository.applyDefaultRegion as an RxJava BiFunction over a Document fixed at
 * construction.
 */
package app.meta.student.repository;

import app.meta.student.domain.entity.Student;

import io.reactivex.functions.BiFunction;

import moe.banana.jsonapi2.Document;

public final class DocumentStudentSync implements BiFunction {
    public final Document document;

    public DocumentStudentSync(Document document) {
        this.document = document;
    }

    @Override
    public final Object apply(Object t, Object u) throws Exception {
        Document document = this.document;
        // The incoming Document t and Student u are passed alongside the stored document, and the
        // stored one is returned, not t.
        StudentRepository.applyDefaultRegion(document, (Document) t, (Student) u);
        return document;
    }
}
