/*
 * Reads a "specialty_categories" resource with a name, a profession and a list of specialty links.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.SpecialtyCategory;

import com.squareup.moshi.Json;

import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "specialty_categories")
public final class SpecialtyCategoryResponse extends Resource {

    private String name;
    private String profession;

    @Json(name = "specialties") private HasMany<SpecialtyResponse> specialtyResponseHasMany;

    /**
     * Copies only the id, name and profession; the specialties are reached through getSpecialties,
     * which resolves them against the parsed document.
     */
    public SpecialtyCategory convertSelf() {
        SpecialtyCategory specialtyCategory = new SpecialtyCategory();
        specialtyCategory.setId(getId());
        specialtyCategory.setName(name);
        specialtyCategory.setProfession(profession);
        return specialtyCategory;
    }

    public List<SpecialtyResponse> getSpecialties() {
        return specialtyResponseHasMany == null ? null : specialtyResponseHasMany.get(getContext());
    }
}
