/*
 * Converts a "regions" resource with a name and an activity flag into a Region entity.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.Region;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "regions")
public final class RegionResponse extends Resource implements EntityConvertible<Region> {

    @Json(name = "is_active") private Boolean isActive;
    private String name;

    /**
     * An absent is_active value reads as inactive, so a region is active only when the server
     * sends true.
     */
    public boolean getActive() {
        return isActive == null ? false : isActive;
    }

    public String getName() {
        return name;
    }

    @Override public Region convertSelf() {
        Region region = new Region();
        region.setId(getId());
        region.setActive(getActive());
        region.setName(getName());
        return region;
    }
}
