/*
 * Feature names as source-only string constants: hotlines, quick tips, the two nudge directions,
 * plus the visited and match_counselor values.
 */
package app.meta.student.domain.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FeatureType {
    String HOTLINES = "hotlines";
    String QUICK_TIPS = "quick_tips";
    String NUDGE_STUDENTS_TO_CONNECT_PROVIDERS = "nudge_students_to_connect_providers";
    String NUDGE_PROVIDERS_TO_CONNECT_STUDENT= "nudge_providers_to_connect_student";

    String VISITED = "visited";
    String MATCH_COUNSELOR = "match_counselor";
}
