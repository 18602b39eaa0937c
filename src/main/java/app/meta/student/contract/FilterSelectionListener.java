/*
 * Callback with a single onRefresh method for filter selection.
 */
package app.meta.student.contract;

public interface FilterSelectionListener {
    void onRefresh();
}
