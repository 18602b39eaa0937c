/*
 * Has a single call, which passes the Filterable entries to display as one list.
 */
package app.meta.student.presenter.view.filter;

import app.meta.student.domain.entity.Filterable;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

/**
 * Contract for the filter list screen.
 */
public interface FilterListView extends BaseView {

    void showFilterables(List<Filterable> filterables);
}
