package app.meta.student.ui.provider;

import app.pdf.viewer.PdfViewerView;

/**
 * Implementers must satisfy every method of PdfViewerView as well as the three methods below.
 */
public interface DocumentView extends PdfViewerView {
    void hideProgress();
    void closeDocument();
    void finishWithResult();
}
