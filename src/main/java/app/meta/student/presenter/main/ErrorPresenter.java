package app.meta.student.presenter.main;

import app.meta.student.core.view.main.DocumentView;

import lib.mvp.base.presenter.ErrorHandlingPresenter;

/**
 * Closes the view on any error after showing the error's localized message.
 */
public final class ErrorPresenter extends ErrorHandlingPresenter<DocumentView>
{
    private ErrorPresenter () {}

    public static ErrorPresenter create ()
    {
        return new ErrorPresenter();
    }

    @Override
    protected void onViewAttached () {}

    @Override
    protected void onError (Throwable error)
    {
        DocumentView view = getView();
        if (view == null) return;

        view.showMessage(error.getLocalizedMessage());
        view.stopLoading();
        view.close();
    }
}
