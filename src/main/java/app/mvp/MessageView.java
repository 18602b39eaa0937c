/*
 * Every presenter view, whether an MvpActivity or a BaseFragment, implements these methods;
 * several of them may do nothing on a given screen.
 */
package app.mvp;

import java.util.List;

import moe.banana.jsonapi2.Error;

/**
 * Base view contract: what every presenter may ask of its screen.
 */
public interface MessageView {

    void hideKeyboard();

    void setLoading(boolean loading);

    void showMessage(int messageId);

    void showMessage(String message);

    void setTitle(String title);

    void setRefreshing(boolean refreshing);

    /**
     * Each shown implementation displays only the first error's detail.
     */
    void showErrors(List<Error> errors);

    void hideProgress();

    void setContentVisible(boolean visible);
}
