/*
 * Converts a "specialties" resource into a Specialty entity by copying its id, name and selector;
 * none is defaulted, so absent values stay null.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.Specialty;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "specialties")
public final class SpecialtyResponse extends Resource implements EntityConvertible<Specialty> {

    private String name;
    private String selector;

    @Override public Specialty convertSelf() {
        Specialty specialty = new Specialty();
        specialty.setId(getId());
        specialty.setName(name);
        specialty.setSelector(selector);
        return specialty;
    }
}
