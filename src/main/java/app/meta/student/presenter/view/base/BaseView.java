/*
 * Extends MessageView with hiding progress and showing a list of moe.banana.jsonapi2 Error
 * objects.
 */
package app.meta.student.presenter.view.base;

import app.mvp.MessageView;

import java.util.List;

/**
 * Base view contract for screens.
 */
public interface BaseView extends MessageView {

    void hideProgress();

    void showErrors(List<moe.banana.jsonapi2.Error> errors);
}
