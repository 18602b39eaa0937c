package app.meta.student.ui.provider.edit;

import app.meta.student.presenter.view.base.BaseView;

/**
 * The practice's name, address and business hours, and the map that openMap opens for an address.
 */
public interface ProviderPracticeInfoView extends BaseView {
    void showPracticeName(String option);
    void showBusinessHours(androidx.collection.ArrayMap<String, String> data);
    void openMap(String element);
    void showPracticeAddress(String option);
}
