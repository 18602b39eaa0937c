/*
 * Shared base for filter-attribute resources that carry a name, a selector and a mobile display
 * flag; four attribute type strings are defined as constants. Subclasses supply only
 * getAttributeType, and convertSelf tags the SpecialFilterAttribute it builds with that type.
 * toString returns the name.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.SpecialFilterAttribute;

import com.squareup.moshi.Json;

import java.util.UUID;

import moe.banana.jsonapi2.Resource;

public abstract class SpecialFilterResponse extends Resource implements EntityConvertible<SpecialFilterAttribute> {
    public static final String TYPE_GENDER = "gender";
    public static final String TYPE_FAITH = "faith";
    public static final String TYPE_LANGUAGE = "language";
    public static final String TYPE_THERAPY_STYLE = "therapy_style";

    @Json(name = "name") private String name;
    @Json(name = "selector") private String selector;

    /**
     * Sent as an integer rather than a boolean; convertSelf turns it into a flag.
     */
    @Json(name = "display_on_mobile") private int displayOnMobile;

    public String getName() {
        return name;
    }

    public String getSelector() {
        return selector;
    }

    public abstract String getAttributeType();

    @Override public String toString() {
        return name;
    }

    @Override public SpecialFilterAttribute convertSelf() {
        SpecialFilterAttribute filter = new SpecialFilterAttribute();
        // A random UUID is made on every call, so converting the same resource twice gives two
        // different unique ids while the server id stays the same.
        filter.setUniqueId(UUID.randomUUID().toString());
        filter.setId(getId());
        filter.setType(getAttributeType());
        filter.setName(name);
        filter.setSelector(selector);
        // Any non-zero value counts as shown, e.g. 1 or 2 gives true, and 0 gives false; 0 is also
        // what an absent field leaves.
        filter.setDisplayOnMobile(displayOnMobile == 0 ? false : true);

        return filter;
    }
}
