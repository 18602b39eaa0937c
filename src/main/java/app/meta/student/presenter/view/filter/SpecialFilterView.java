/*
 * Shows a list of SpecialFilterAttribute entries or an empty state, and a parent filter key passed
 * as a String annotated with ParentFilter.
 */
package app.meta.student.presenter.view.filter;

import app.meta.student.domain.entity.ParentFilter;
import app.meta.student.domain.entity.SpecialFilterAttribute;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

public interface SpecialFilterView extends BaseView {

    void showSpecialFilters(List<SpecialFilterAttribute> filterables);

    void showEmpty();

    void showParent(@ParentFilter String filterAlphabetInit);
}
