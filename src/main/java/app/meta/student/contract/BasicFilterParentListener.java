/*
 * Callbacks for a parent filter change, for picking a filter by metadata type and title, and for
 * clearing all filters.
 */
package app.meta.student.contract;

import app.meta.student.domain.entity.MetaDataType;
import app.meta.student.domain.entity.ParentFilter;

public interface BasicFilterParentListener {
    void onParentFilterChanged(@ParentFilter String parentId);

    void onFilterSelected(MetaDataType type, String title);

    void onClearFilters();
}
