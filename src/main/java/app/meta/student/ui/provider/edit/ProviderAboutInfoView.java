/*
 * Provider about-info contract: one visibility flag and the name as a String.
 */
package app.meta.student.ui.provider.edit;

import app.meta.student.presenter.view.base.BaseView;

public interface ProviderAboutInfoView extends BaseView {
    void setInfoVisible(boolean isVisible);
    void showInfoName(String name);
}
