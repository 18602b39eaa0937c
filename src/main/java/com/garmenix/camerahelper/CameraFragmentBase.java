package com.garmenix.camerahelper;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class CameraFragmentBase {

    /**
     * Weak, so this helper does not keep the fragment alive; each method calls get() first and
     * returns early on null.
     */
    WeakReference<Fragment> fragmentRef;

    public CameraFragmentBase(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    private File createCacheFile(String fileName, boolean isVideo) {
        Fragment fragment = fragmentRef.get();
        if(fragment == null) return null;

        return new File(fragment.getContext().getApplicationContext().getCacheDir(), fileName + (isVideo ? ".mp4" : ".png"));
    }

    private String generateFileName() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date date = new Date();
        // The result is PNG_ followed by an eight-digit date, an underscore and a 36-character
        // UUID. Videos get the same PNG_ prefix, and only the extension added in createCacheFile
        // tells them apart.
        String fileName = dateFormat.format(date) + "_" + UUID.randomUUID().toString();

        String baseName = "PNG_%s";
        return String.format(baseName, fileName);
    }


    private void copyStream(InputStream inputStream, File outputFile) {
        try (OutputStream outputStream = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[1024];
            int length;
            // Reads in 1024-byte chunks until read returns -1 at end of stream. The input stream
            // is left open here because the caller's try-with-resources owns and closes it.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // The error is logged and not rethrown, so the caller gets no signal that the copy
            // stopped early.
            e.printStackTrace();
        }
    }

    protected File createOutputFile(boolean isVideo) {
        String filename = generateFileName();

        File outputFile = createCacheFile(filename, isVideo);

        // With a UUID in the name a clash is not expected, but an existing file is reused as it is
        // rather than truncated.
        if (outputFile.exists()) {
            return outputFile;
        }

        try {
            outputFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            // Null tells callers such as startCaptureIntent and copyToFile that no file could be
            // created.
            outputFile = null;
        }

        return outputFile;
    }

    final Uri copyToFile(Uri inputFileUri, boolean isVideo) {
        Fragment fragment = fragmentRef.get();
        if(fragment == null) return null;

        if(fragment.getContext() == null) return null;

        Uri outputUri = null;

        try (InputStream inputStream = fragment
                .getContext().getContentResolver().openInputStream(inputFileUri)) {

            File file = createOutputFile(isVideo);
            if (file == null) return null;
            copyStream(inputStream, file);
            outputUri = Uri.fromFile(file);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return outputUri;
    }
}
