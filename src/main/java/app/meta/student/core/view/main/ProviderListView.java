/*
 * Callbacks a presenter uses to drive one provider row: the visibility of its title, empty text,
 * list, divider and loader, the providers to show, and leaving the row for a profile or a video.
 */
package app.meta.student.core.view.main;

import app.meta.student.domain.entity.Provider;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

/**
 * View of one paged provider row, driven by ProviderListPresenter.
 */
public interface ProviderListView extends BaseView {
    void setTitle(int resId);
    void setEmptyText(int resId);
    void setEmptyViewVisible(boolean visible);
    void setRecyclerVisible(boolean visible);
    void updateRootVisibility(boolean visible, boolean animate);
    void setDividerVisible(boolean visible);
    void showProviders(List<Provider> providers);
    void showLoader();
    void hideLoader();
    void showProviderProfile(String providerId);
    void playVideo(String videoId);
}
