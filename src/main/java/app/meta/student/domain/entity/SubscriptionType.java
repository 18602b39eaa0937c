/*
 * Source-retained string constants naming the silver and gold subscription tiers.
 */
package app.meta.student.domain.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SubscriptionType {
    String SILVER = "silver";
    String GOLD = "gold";
}
