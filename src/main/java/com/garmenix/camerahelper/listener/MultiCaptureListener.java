package com.garmenix.camerahelper.listener;

import android.net.Uri;

import java.util.List;

/**
 * Camera listener for capturing multiple images.
 */
public interface MultiCaptureListener extends CaptureListener {

    /**
     * Called when multiple images are captured.
     *
     * @param uris the list of image paths that are captured.
     */
    void onImagesCaptured(List<Uri> uris);
}
