/*
 * Abstract fragment that shows a PDF in a RecyclerView, one page per item, snapping one page at a
 * time. The presenter calls showPdf with an open descriptor. The fragment wraps that descriptor in
 * a PdfRenderer and a new PdfPageAdapter. releaseRenderer closes the renderer and detaches the
 * adapter. Subclasses supply the presenter, and the "title" and "uri" arguments feed the title and
 * the presenter's source.
 */
package app.pdf.viewer;

import android.annotation.SuppressLint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import app.mvp.BaseFragment;

import java.io.IOException;

/**
 * 展示Pdf的Fragment。
 * 需要在{@link ResourceIds#pdf_viewer_recycler_view} 添加 {@link RecyclerView} 作为pdf的载体。
 */
public abstract class PdfViewerFragment<P extends PdfViewerPresenter>
        extends BaseFragment<P> implements PdfViewerView {

    /**
     * Stays null until showPdf succeeds, and becomes null again after releaseRenderer.
     */
    @Nullable
    private PdfRenderer renderer = null;
    private SnapHelper snapHelper;

    @Override
    public void showPdf(ParcelFileDescriptor descriptor) throws IOException {
        RecyclerView recyclerView =
                requireActivity().findViewById(ResourceIds.pdf_viewer_recycler_view);
        // An IOException from the PdfRenderer constructor propagates back to the presenter's
        // openPdf.
        renderer = new PdfRenderer(descriptor);
        // The list's size is read at this moment; if it is not laid out yet, it reads 0x0 and the
        // adapter falls back to its 864x1118 minimum.
        recyclerView.setAdapter(
                new PdfPageAdapter(renderer, recyclerView.getWidth(), recyclerView.getHeight()));

        // snapHelper is created in setupViews, which must run before this. attachToRecyclerView is called only
        // while the list's fling listener is not snapHelper, so a repeated showPdf does not call
        // it again.
        if(!snapHelper.equals(recyclerView.getOnFlingListener())) {
            snapHelper.attachToRecyclerView(recyclerView);
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceLayouts.fragment_pdf_viewer;
    }

    @Override
    protected String getTitle() {
        return getArguments().getString("title");
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        snapHelper = new PagerSnapHelper();
    }

    @Override
    protected P createPresenter() {
        P presenter = newPresenter();
        // The cache directory is where the presenter writes the downloaded file.
        presenter.setSource(getArguments().getString("uri"), getContext().getCacheDir());
        return presenter;
    }

    @SuppressLint("CheckResult")
    @Override
    public void releaseRenderer() {
        // A repeated call, or a call made before showPdf, does nothing.
        if(renderer == null) {
            return;
        }

        // The renderer is closed before the adapter is dropped; the adapter's getItemCount already
        // copes with a closed renderer by returning 0.
        renderer.close();
        renderer = null;

        RecyclerView recyclerView =
                requireActivity().findViewById(ResourceIds.pdf_viewer_recycler_view);
        recyclerView.setAdapter(null);

    }

    /**
     * Factory for the subclass's presenter; createPresenter then gives it its source.
     */
    protected abstract P newPresenter();

}
