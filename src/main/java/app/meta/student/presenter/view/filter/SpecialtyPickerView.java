/*
 * Shows one Specialty with a group string and a flag, or a list of them with extra string and flag
 * arguments, plus done and cancel controls.
 */
package app.meta.student.presenter.view.filter;

import app.meta.student.domain.entity.Specialty;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

public interface SpecialtyPickerView extends BaseView {

    void showSpecialty(Specialty specialty, String group, boolean default_);

    void showSpecialties(String emailSuccess, List<Specialty> filterables, String subject, boolean title);

    void showDone();

    void showCancel();
}
