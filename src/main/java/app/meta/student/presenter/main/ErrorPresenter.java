package app.meta.student.presenter.main;

import app.meta.student.ui.provider.DocumentView;

import app.pdf.viewer.PdfViewerPresenter;

/**
 * Closes the view on any error after showing the error's localized message.
 */
public final class ErrorPresenter extends PdfViewerPresenter<DocumentView>
{
    private ErrorPresenter () {}

    public static ErrorPresenter create ()
    {
        return new ErrorPresenter();
    }

    @Override
    protected void onViewAttached () {
        super.onViewAttached();
    }

    @Override
    protected void onPdfReady () {}

    @Override
    protected void showError (Throwable error)
    {
        DocumentView view = getView();
        if (view == null) return;

        view.showMessage(error.getLocalizedMessage());
        view.hideProgress();
        // The target (the consent screen) is told which document could not be shown, so that it
        // no longer counts it as viewed.
        view.finishWithResult();
        view.closeDocument();
    }
}
