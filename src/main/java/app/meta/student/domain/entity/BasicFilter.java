/*
 * Groups four string keys as constants on a source-retention annotation, which is dropped at
 * compile time.
 */
package app.meta.student.domain.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BasicFilter {
    String ADDICTION = "substance_abuse";
    String ANXIOUS = "anxiety_stress";
    String DEPRESSED = "depression";
    String SEXUALITY = "gender_sexuality";
}
