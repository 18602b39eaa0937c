/*
 * Exposes two layout ids of the app module's generated R class under this package; their values
 * come from that class.
 */
package app.pdf.viewer;

/**
 * Layout ids for inflation: fragment_pdf_viewer for the fragment and pdf_item for each page.
 */
public final class ResourceLayouts {
    public static final int fragment_pdf_viewer = app.meta.student.R.layout.fragment_pdf_viewer;

    public static final int pdf_item = app.meta.student.R.layout.pdf_item;

}
