/*
 * Action names attached to events: nudge outcomes, dialog choices, screen and launch actions, and
 * templates for contact and page actions.
 */
package app.meta.student.domain.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constant type with names used to reference action names of events.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EventAction {

    String ACTION_NUDGE_VIEWED = "Viewed";
    String ACTION_NUDGE_GENERATED = "Generated";
    String ACTION_NUDGE_UNGENERATED = "Un-generated";
    String ACTION_CANCEL = "Cancel";
    String ACTION_OK = "OK";
    String ACTION_NONE = "";

    String HOMEPAGE_TAB_VISITED = "homepage_tab_visited";
    String APP_LAUNCHED = "app_launched";
    String CLICKED = "clicked";
    /**
     * Has the same value as CLICKED, so the two cannot be told apart by value alone.
     */
    String MATCH_COUNSELOR = "clicked";
    /**
     * This entry and the four below it contain a %s placeholder that must be filled before use.
     * For example, String.format(CALL_HOTLINE_NUMBER, "x") gives "call_x".
     */
    String CALL_HOTLINE_NUMBER = "call_%s";
    String TEXT_HOTLINE_NUMBER = "text_%s";
    String TEXT_MAIL_ADDRESS = "mail_%s";
    String WEBPAGE_VISITED = "webpage_%s";
    String QUICK_TIPS_SELKECTED = "quick_tips_%s";

}
