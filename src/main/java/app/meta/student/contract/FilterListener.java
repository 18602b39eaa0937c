/*
 * Listener for a filter row's state changes (expanded, selected, checked, primary, active), for
 * selecting a specialty under a parent, and for query edits.
 */
package app.meta.student.contract;

import app.meta.student.domain.entity.Specialty;

public interface FilterListener {
    void onExpandedChanged(boolean expanded);

    void onSelectedChanged(boolean selected);

    void onCheckedChanged(boolean isChecked);

    void onPrimaryChanged(boolean isPrimary);

    void onActiveChanged(boolean active);

    void onSpecialtySelected(Specialty specialty, String parent, boolean selected);

    void onQueryChanged(String query);
}
