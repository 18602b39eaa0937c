/*
 * Special filter variant for "therapy_styles" resources that reports "therapy_style" as its
 * attribute type.
 */
package app.meta.student.net.response;

import moe.banana.jsonapi2.JsonApi;

@JsonApi(type = "therapy_styles")
public final class TherapyStyleResponse extends SpecialFilterResponse {

    @Override
    public String getAttributeType() {
        return "therapy_style";
    }

}
