/*
 * A zip combiner that sets a stored student's default region from a place lookup and saves the
 * student. It then returns the document given at construction rather than either input. Any
 * errored place document clears the region, whether or not the first error's code is "404". A
 * successful place with no region also clears it.
 */
package app.meta.student.repository;

import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.entity.Student;
import app.meta.student.net.response.PlaceResponse;
import app.meta.student.net.response.RegionResponse;

import io.reactivex.functions.BiFunction;

import java.net.HttpURLConnection;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class UpdateStudentRegionCombiner implements BiFunction {

    public final ObjectDocument document;

    public UpdateStudentRegionCombiner(ObjectDocument document) {
        this.document = document;
    }

    @Override
    public Object apply(Object value1, Object value2) throws Exception {
        // The raw BiFunction relies on the zip order: the place document comes first and the
        // Student second, otherwise the casts fail.
        Document<PlaceResponse> maybePlace = (Document<PlaceResponse>) value1;
        Student student = (Student) value2;

        if (maybePlace.hasError() && String.valueOf(HttpURLConnection.HTTP_NOT_FOUND).equals(
                maybePlace.errors().get(0).getCode())) {
            student.setDefaultRegion(null);

        } else if (maybePlace.hasError()) {
            student.setDefaultRegion(null);

        } else {
            // The place document is read as a single object, not as an array.
            PlaceResponse response = maybePlace.asObjectDocument().get();
            RegionResponse region = response.getRegionResponse();
            if (region == null) {
                student.setDefaultRegion(null);
            } else {
                student.setDefaultRegion(region.convertSelf());
            }
        }

        StudentDao.getInstance().insert(student);

        return document;
    }

}
