package app.meta.student.ui.provider;

import app.pdf.viewer.o;

/**
 * Implementers must satisfy every method of o as well as hideProgress below.
 */
public interface DocumentView extends o {
    void hideProgress();
}
