/*
 * Builds on LocationView, adding loading, empty, footer, first and count states, a second entry
 * from a header title and a filterable name, and name and parent texts.
 */
package app.meta.student.presenter.view.filter;

import app.meta.student.ui.view.LocationView;

/**
 * Contract for the filter screen.
 */
public interface FilterScreenView extends LocationView {

    void showLoading();

    void showEmpty();

    void showFooter();

    void showFirst();

    void showSecond(String headerTitle, String filterableName);

    void showName(String filterName);

    void showParent(String parentFilterAlphabetSearch);

    /**
     * Redeclares hideProgress from LocationView's hierarchy.
     */
    @Override
    void hideProgress();

    void showTitle();

    void showCount();
}
