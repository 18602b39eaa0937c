/*
 * Provider list contract: the title, count, search query and the list or its empty state, plus
 * visibility, refresh, filter and button flags and selection by position.
 */
package app.meta.student.ui.provider;

import app.meta.student.domain.entity.Provider;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

public interface ProviderListView extends BaseView {
    void showEmptyList();
    void setListVisible(boolean isVisible);
    void setRefreshEnabled(boolean isEnabled);
    void showTitle(String title);
    void setFilterEnabled(boolean isEnabled);
    void showProviders(List<Provider> providers);
    void showCount(int count);
    void showSearchQuery(String searchQuery);
    /**
     * The left flag comes first, then the right.
     */
    void setButtonsEnabled(boolean isLeftEnabled, boolean isRightEnabled);
    void clearProviders();
    void selectProvider(int position);
}
