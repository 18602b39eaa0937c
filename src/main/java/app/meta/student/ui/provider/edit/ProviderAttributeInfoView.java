package app.meta.student.ui.provider.edit;

import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

/**
 * showGender takes a single gender, while the other methods take whole lists.
 */
public interface ProviderAttributeInfoView extends BaseView {
    void showFaiths(List<String> tags);
    void showLanguages(List<String> tags);
    void setSectionVisible(boolean visible);
    void showTherapyStyles(List<String> tags);
    void showGender(String tag);
    void showEthnicities(List<String> tags);
}
