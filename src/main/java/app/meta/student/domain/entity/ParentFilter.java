/*
 * Defines String constants whose values equal their names. The SOURCE-retained StringDef lets lint
 * check that a String marked @ParentFilter is one of these four; nothing checks it at run time.
 */
package app.meta.student.domain.entity;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The four special-attribute filters a provider search can narrow by.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({ParentFilter.LANGUAGE, ParentFilter.FAITH, ParentFilter.GENDER, ParentFilter.THERAPY_STYLE})
public @interface ParentFilter {
    String LANGUAGE = "LANGUAGE";
    String FAITH = "FAITH";
    String GENDER = "GENDER";
    String THERAPY_STYLE = "THERAPY_STYLE";
}
