package app.meta.student.ui.provider.edit;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Options are plain Strings in every call: show, select and remove.
 */
public interface ProviderPracticeInfoView extends BaseView {
    void showOption(String option);
    void showOptionPair(androidx.collection.ArrayMap<String, String> data);
    void selectOption(String element);
    void removeOption(String option);
}
