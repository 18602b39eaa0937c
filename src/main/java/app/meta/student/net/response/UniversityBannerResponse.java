/*
 * Banner resource of type "banners" that maps text, an image source, a status, a display order and
 * a universities relationship. convertSelf turns it into a UniversityBanner entity.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.UniversityBanner;

import com.squareup.moshi.Json;

import java.util.Collections;
import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "banners")
public class UniversityBannerResponse extends Resource implements EntityConvertible<UniversityBanner> {

    private String text;

    private String src;

    private String status;

    /**
     * display_order arrives as a string and is passed on to the banner unparsed.
     */
    @Json(name = "display_order")
    private String displayOrder;

    @Json(name = "universities")
    private HasMany<UniversityResponse> universities;

    public String getDisplayOrder() {
        return displayOrder;
    }

    public String getSrc() {
        return src;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns an empty list when the relationship key was absent, unlike the null-returning
     * relationship getters in StudentResponse. Otherwise it resolves the relationship through the
     * resource context.
     */
    public List<UniversityResponse> getUniversities() {
        return universities == null ? Collections.<UniversityResponse>emptyList() : universities.get(getContext());
    }

    /**
     * Copies the id and the scalar attributes only. The universities relationship is not carried
     * onto the banner.
     */
    @Override
    public UniversityBanner convertSelf() {
        final UniversityBanner banner = new UniversityBanner();

        banner.setId(getId());
        banner.setText(getText());
        banner.setSrc(getSrc());
        banner.setStatus(getStatus());
        banner.setDisplayOrder(getDisplayOrder());

        return banner;
    }

}
