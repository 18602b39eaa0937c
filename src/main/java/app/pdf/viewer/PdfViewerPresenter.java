/*
 * Downloads a PDF over HTTP(S) into the cache directory, opens it read-only and hands the
 * descriptor to the view. On attach it first reuses a file it downloaded earlier; otherwise it
 * starts one download. The file writing and the descriptor opening run on an IO thread, and the
 * result arrives on the main thread. pdfFile, descriptor and subscription carry state across
 * attach and detach: detach closes the descriptor, asks the view to release its renderer and
 * cancels a pending download. setSource must run before the view first attaches, because uri and
 * cacheDir are read there.
 */
package app.pdf.viewer;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class PdfViewerPresenter<V extends PdfViewerView>
        extends BasePresenter<V> {

    private Uri uri;
    private ParcelFileDescriptor descriptor;
    /**
     * The downloaded file, kept so a later attach can reopen it without downloading; it is cleared
     * when opening or showing the file fails.
     */
    private File pdfFile;
    private File cacheDir;
    /**
     * Stays non-null from the start of a download until onViewDetached clears it, and this keeps a
     * second download from starting.
     */
    private Disposable subscription = null;

    /**
     * A close error is only printed, and the field is cleared either way.
     */
    private void closeDescriptor() {
        if(descriptor == null) {
            return;
        }

        try {
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        descriptor = null;

    }

    /**
     * If no view is attached, the descriptor stays in its field, and onViewDetached closes it
     * later.
     */
    private void openPdf(ParcelFileDescriptor descriptor) {
        V view = getView();
        if(view == null) {
            return;
        }

        hideLoading();

        try {
            view.showPdf(descriptor);
            onPdfReady();
        } catch (IOException e) {
            // Forgetting pdfFile makes the next attach download the file again instead of
            // reopening one that failed to render.
            closeDescriptor();
            pdfFile = null;
            showError(e);
        }

    }

    /**
     * Called only after the view has shown the PDF without error.
     */
    protected abstract void onPdfReady();

    private void hideLoading() {
        updateLoading(false);
    }

    private void onLoadError(Throwable e) {
        hideLoading();
        showError(e);
    }

    /**
     * Names the file after the URI's last path segment and refuses any name that resolves outside
     * cacheDir. For example, a decoded segment of "../x" points above the cache directory and is
     * rejected with an IOException.
     */
    private File downloadToFile(ResponseBody body) throws IOException {
        File pdfFile = new File(cacheDir, File.separator + uri.getLastPathSegment());
        String basePath = cacheDir.getCanonicalPath();
        // The trailing separator stops a directory such as "/cache2" from passing a prefix check
        // against "/cache".
        if(!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if(!pdfFile.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid pdf file name: " + uri.getLastPathSegment());
        }
        // Any earlier copy is removed so the new download does not mix with old bytes; the result
        // of delete is not checked.
        if(pdfFile.exists()) {
            pdfFile.delete();
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;
        IOException failure = null;

        try {
            byte[] buffer = new byte[4096];
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(pdfFile);

            // Copies 4096 bytes at a time until read returns -1 at the end of the stream.
            for(;;) {
                int read = inputStream.read(buffer);
                if(read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        } catch (IOException e) {
            // Records the copy error so the finally block does not throw a close error in its
            // place.
            failure = e;
            throw e;
        } finally {
            // Both streams are closed even when the first close fails; only the first close error
            // is kept.
            IOException exception = null;

            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    exception = e;
                }
            }

            if(outputStream != null) {
                try {
                    outputStream.close();

                } catch (IOException e) {
                    if(exception == null) {
                        exception = e;
                    }
                }
            }

            // a close error does not replace an earlier read or write error
            if(failure == null && exception != null) {
                throw exception;
            }

        }

        return pdfFile;
    }

    /**
     * Takes the Disposable so that it matches what doOnSubscribe expects.
     */
    private void showLoading(Disposable disposable) {
        updateLoading(true);
    }

    protected abstract void showError(Throwable e);

    /**
     * Must run before onViewAttached, which reads both values.
     */
    void setSource(String uri, File cacheDir) {
        this.uri = Uri.parse(uri);
        this.cacheDir = cacheDir;
    }

    @Override
    protected void onViewAttached() {

        // Reuses an earlier download. If that file can no longer be opened, the error is shown and
        // the code falls through to download it again.
        if(pdfFile != null) {
            try {
                descriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                if(descriptor == null) {
                    showError(new NullPointerException());
                    return;
                }
                openPdf(descriptor);
                return;
            } catch (FileNotFoundException e) {
                showError(e);
            }
        }

        // 仅支持下载文件
        if(uri.getScheme() == null || !uri.getScheme().toLowerCase().contains("http")) {
            // The scheme check looks for the substring "http" after lowercasing, so both "http"
            // and "HTTPS" pass, and a missing scheme fails.
            showError(new IllegalArgumentException("PdfViewer only supports download files from url."));
            return;
        }

        // A download that was already started is not repeated, since only onViewDetached clears
        // this field.
        if(subscription != null) {
            return;
        }

        // Both map steps run on the IO thread, and openPdf or onLoadError runs on the main thread.
        // doOnSubscribe sits after observeOn, so the loading state is shown at once on the
        // subscribing thread. Any failure, whether in the network, the path check, the copy or the
        // open step, ends in onLoadError.
        subscription = ApiClient.getService().downloadPdf(uri.toString())
                .subscribeOn(Schedulers.io())
                .map(this::downloadToFile)
                .map(file -> {
                    // Recorded before opening, so a later attach reopens this file instead of
                    // downloading it again.
                    pdfFile = file;
                    descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    if(descriptor == null) {
                        pdfFile = null;
                        throw new NullPointerException();
                    }
                    return descriptor;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(this::openPdf, this::onLoadError);

    }

    @Override
    protected void onViewDetached() {
        // A non-null descriptor means a file was opened for the view, so there may be a renderer
        // to release.
        if(descriptor != null) {
            closeDescriptor();
            // 显示过才执行
            V view = getView();
            if(view == null) {
                return;
            }
            view.releaseRenderer();
        }

        // Cancels a download still in progress, and clearing the field lets the next attach start
        // a new one.
        if(subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

}
