/*
 * Shows one list item per page of a PdfRenderer, and renders each page to a bitmap off the main
 * thread. The constructor works out a single page size from the list's size, and every holder
 * renders its page at that size. All holders share the one renderer and lock on it while a page is
 * open. Each holder keeps its own render in progress, so rebinding a recycled holder cancels the
 * render for its old page.
 */
package app.pdf.viewer;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

final class PdfPageAdapter extends RecyclerView.Adapter<PdfPageAdapter.PageViewHolder> {

    private PdfRenderer renderer;
    private int pageWidth;
    private int pageHeight;

    PdfPageAdapter(PdfRenderer renderer, int width, int height) {
        this.renderer = renderer;
        this.pageWidth = width;
        this.pageHeight = height;
        // Overwrites the two fields just assigned, so the size actually used always comes from
        // updateSize.
        updateSize(width, height);
    }

    /**
     * Never goes below 864x1118. Note that 1118 * 0.7728086 is 864, so larger sizes keep that same
     * shape. The width only takes part in the first check. For example, 1080x2400 gives a height
     * of 1200, which is over 1118, so the width is (int)(1200 * 0.7728086) = 927 and the size is
     * 927x1200. For 1080x2000 the half height is 1000, so the size falls back to 864x1118. A list
     * that has not been laid out yet (0x0) also gets 864x1118.
     */
    private void updateSize(int width, int height) {
        if(width < 864
                || height < 1118) {
            pageWidth = 864;
            pageHeight = 1118;
            return;
        }

        pageHeight = (int) (height * 0.5f);
        if(pageHeight > 1118) {
            pageWidth = (int) (pageHeight * 0.7728086f);
        } else {
            pageWidth = 864;
            pageHeight = 1118;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        // Every position renders at the same shared size.
        holder.bindPage(position, renderer, pageWidth, pageHeight);
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view itself.
        View itemView = inflater.inflate(ResourceLayouts.pdf_item, parent, false);
        return new PageViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // PdfRenderer throws IllegalStateException once it is closed, so a closed renderer shows
        // as an empty list instead of crashing a layout pass.
        try {
            return renderer.getPageCount();
        }catch (IllegalStateException e) {
            return 0;
        }
    }

    static class PageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ProgressBar progressBar;
        /**
         * The render still in progress for this holder, or null when none has been started.
         */
        @Nullable
        private Disposable subscription;

        PageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ResourceIds.pdf_view);
            progressBar = itemView.findViewById(ResourceIds.pdf_progress_bar);
        }

        /**
         * PdfRenderer keeps one page open at a time, so the page is closed before returning, and
         * holders rendering on their own threads take turns on the shared renderer.
         * Rendering needs an ARGB_8888 bitmap. With null clip and transform, the page is scaled to
         * fill width x height.
         */
        private Bitmap createBitmap(int position, PdfRenderer renderer, int width, int height) {
            Log.i("PDFViewHolder", "createBitmap: position " + position
                    + " width " + width
                    + " height " + height);
            synchronized (renderer) {
                PdfRenderer.Page page = renderer.openPage(position);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                return bitmap;
            }
        }

        /**
         * Disposing the previous render first stops a recycled holder from receiving the bitmap of
         * the page it showed before.
         */
        void bindPage(int position, PdfRenderer renderer, int width, int height) {
            if(subscription != null) {
                subscription.dispose();
                subscription = null;
            }

            // Each bind renders on a new thread and delivers the bitmap on the main thread.
            // doOnSubscribe runs right away on the calling thread: it clears the old bitmap, hides
            // the image and shows the spinner. doFinally runs on success, on error and on dispose,
            // and restores the visibility. On an error the stack trace is only printed and the
            // image stays empty.
            subscription = Single.fromCallable(() -> createBitmap(position, renderer, width, height))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        progressBar.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.INVISIBLE);
                        imageView.setImageBitmap(null);
                    })
                    .doFinally(() -> {
                        progressBar.setVisibility(View.INVISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                    })
                    .subscribe(imageView::setImageBitmap, Throwable::printStackTrace);
        }

    }

}
