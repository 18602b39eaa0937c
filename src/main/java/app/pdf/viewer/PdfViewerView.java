/*
 * Contract the presenter drives: showPdf takes an open read-only descriptor, and releaseRenderer
 * undoes it.
 */
package app.pdf.viewer;

import android.os.ParcelFileDescriptor;

import app.mvp.MessageView;

import java.io.IOException;

public interface PdfViewerView extends MessageView {

    void showPdf(ParcelFileDescriptor fileDescriptor) throws IOException;
    void releaseRenderer();

}
