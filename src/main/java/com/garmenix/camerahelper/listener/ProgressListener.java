package com.garmenix.camerahelper.listener;

/**
 * Camera listener for image saving progress.
 */
public interface ProgressListener {

    /**
     * Notifies the listener with the progress of the image capturing.
     *
     * @param progress the progress
     */
    void onProgress(int progress);
}
