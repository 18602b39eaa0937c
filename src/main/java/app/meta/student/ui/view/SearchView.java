/*
 * View contract that shows either a message or a list of searchable results.
 */
package app.meta.student.ui.view;

import app.meta.student.domain.entity.Searchable;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

public interface SearchView extends BaseView {
    void showMessage(String message);

    void showResults(List<Searchable> list);
}
