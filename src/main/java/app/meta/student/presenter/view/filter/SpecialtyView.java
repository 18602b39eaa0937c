/*
 * Shares showSpecialty with SpecialtyPickerView and adds clearing the selection and an empty
 * state.
 */
package app.meta.student.presenter.view.filter;

import app.meta.student.domain.entity.Specialty;
import app.meta.student.presenter.view.base.BaseView;

public interface SpecialtyView extends BaseView {

    void showSpecialty(Specialty specialty, String group, boolean default_);

    void clearSelection();

    void showEmpty();
}
