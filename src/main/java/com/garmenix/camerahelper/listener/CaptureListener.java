package com.garmenix.camerahelper.listener;

import android.net.Uri;

/**
 * Camera listener for capturing a single image.
 */
public interface CaptureListener {

    /**
     * Called upon capture progress.
     */
    void onProgress(int progress);

    /**
     * Called when an image is captured.
     *
     * @param uri the path of the captured image.
     */
    void onImageCaptured(Uri uri);

    /**
     * Called when the process of taking a photo is cancelled.
     */
    void onCancel();
}
