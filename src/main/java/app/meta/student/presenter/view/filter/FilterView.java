package app.meta.student.presenter.view.filter;

import app.meta.student.domain.entity.MetaDataType;
import app.meta.student.domain.entity.ParentFilter;
import app.meta.student.presenter.view.base.BaseView;

/**
 * Contract for filter views.
 */
public interface FilterView extends BaseView {

    void showClear();

    void setSelectAll(boolean allChecked);

    void showEmpty();

    /**
     * Declares IllegalStateException, which is unchecked, so callers are not forced to catch it.
     */
    void setRequired(boolean isRequired) throws IllegalStateException;

    void setFocusable(boolean requestFocus);

    void setMetaDataFilter(MetaDataType metaDataFilter, String filterableName);

    /**
     * Sets the checked state of the filterable named filterableName under the given meta-data
     * filter.
     */
    void setMetaDataFilterChecked(MetaDataType metaDataFilter, String filterableName, boolean checked);

    void showInfo(String filterInfo);

    /**
     * The key carries the ParentFilter annotation.
     */
    void showParent(@ParentFilter String key);

    void showCount();

    void setMultiSelect(boolean multi);

    void setDirty(boolean b);

    void setLoading(boolean enable);

    void setEnabledState(boolean isBaseEnabled);

    void setOptional(boolean optional);

    void setEditable(boolean isEnabled);

    /**
     * The parameter is named filterGone, so its meaning may be the opposite of the method name.
     */
    void setVisible(boolean filterGone);

    void setChecked(boolean isSelected);

    void showSearch(String searchText);

    void clearSearch();

    void setClearVisible(boolean visible);

    void setApplyEnabled(boolean enabled);

    void setActive(boolean activate);

    void showValue(String itemLabel);

    void showLabel(String itemLabel);

    void showReset();

    void showDetails();

    void showName(String filterName);

    void showHeader();

    void showSummary(String headerTitle);

    void setExpanded(boolean expanded);

    void showTitle(String nometitle);

    /**
     * The parameter is named isMaxReached.
     */
    void setHighlighted(boolean isMaxReached);
}
