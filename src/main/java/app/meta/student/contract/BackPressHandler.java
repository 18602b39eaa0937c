/*
 * Contract with a single method, isChecked, that reports a boolean state.
 */
package app.meta.student.contract;

public interface BackPressHandler {
    boolean isChecked();
}
