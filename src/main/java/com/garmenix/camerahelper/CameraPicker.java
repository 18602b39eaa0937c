/*
 * Lets a fragment capture a photo or video with a camera app, or pick images and videos, and
 * delivers cache-file Uris to a CaptureListener. showOptions opens a list dialog whose item index
 * goes to one of two ProgressListener lambdas, and these launch a capture or picker intent after
 * permission checks. The host fragment must forward onActivityResult and
 * onRequestPermissionsResult here, and setListener must be called first. Capture output is written
 * to a cache file whose path is kept in default SharedPreferences, while picked items are copied
 * into the cache. The videoMode, allowMultiple and videoCapture fields carry the last choice
 * across a permission request.
 */
package com.garmenix.camerahelper;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import media.util.type.UriTypeChecker;

import com.garmenix.camerahelper.listener.CaptureListener;
import com.garmenix.camerahelper.listener.MultiCaptureListener;
import com.garmenix.camerahelper.listener.ProgressListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class CameraPicker extends CameraFragmentBase {

    /**
     * These request codes are matched in onActivityResult and onRequestPermissionsResult, and they
     * share the host fragment's request-code space with its own requests.
     */
    private static final int CAPTURE_REQUEST_CODE = 62123;
    private static final int GALLERY_PICKER_REQUEST_CODE = 62321;
    private static final int GALLERY_PERMISSION_REQUEST_CODE = 62323;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 62324;

    /**
     * Internal error codes. reportError turns every code except ERROR_FILE_NO_SELECTED into a
     * string resource id; onActivityResult passes that one to onProgress as its raw value 4.
     */
    private static final int ERROR_NO_CAMERA_APP = 0;
    private static final int ERROR_FILE_NOT_CREATED = 1;
    private static final int ERROR_RESULT_NOT_OK = 2;
    private static final int ERROR_MISSING_CAMERA_PERMISSION = 3;
    private static final int ERROR_FILE_NO_SELECTED = 4;

    private static final String PREF_PHOTO_PATH = "photo_path";

    /**
     * Null until setListener runs, so every method that dereferences it needs setListener to have
     * been called. It is held weakly, and onActivityResult ignores results once the listener is
     * gone.
     */
    private WeakReference<CaptureListener> listenerRef;

    // options of the last shown dialog, reused to relaunch the picker once a requested
    // permission has been granted
    private boolean videoMode;
    private boolean allowMultiple;
    // whether the last requested capture was a video, reused after a camera permission grant
    private boolean videoCapture;


    public CameraPicker(Fragment fragment) {
        super(fragment);

    }

    private void launchImageCapture() {
        // Set before launching, so that a camera permission grant in onRequestPermissionsResult
        // relaunches the same kind of capture.
        videoCapture = false;
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startCaptureIntent(captureIntent);
    }

    private void launchVideoCapture() {
        videoCapture = true;
        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // A quality of 0 asks the camera app for its low-quality video setting.
        captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startCaptureIntent(captureIntent);
    }

    private void requestCameraPermission() {
        Fragment fragment = fragmentRef.get();
        if(fragment == null) return;

        String[] perms = { CAMERA };
        // The outcome arrives through the fragment's permission callback. That callback must be
        // forwarded to onRequestPermissionsResult, which relaunches the capture.
        fragment.requestPermissions(perms, CAMERA_PERMISSION_REQUEST_CODE);
    }

    private void requestStoragePermission() {
        Fragment fragment = fragmentRef.get();
        if(fragment == null) return;

        String[] perms = { READ_EXTERNAL_STORAGE };
        // Answered in onRequestPermissionsResult, which reopens the picker using the stored
        // videoMode and allowMultiple.
        fragment.requestPermissions(perms, GALLERY_PERMISSION_REQUEST_CODE);
    }

    private Uri copyToCache(Uri inputFileUri) {
        UriTypeChecker checker = new UriTypeChecker(fragmentRef.get().getContext());
        // The MIME check picks the extension of the cache copy: .mp4 for video and .png for
        // anything else.
        boolean isVideo = checker.isVideo(inputFileUri);

        return copyToFile(inputFileUri, isVideo);
    }

    private void showOptionsDialog(final boolean canRemove,
                                   final boolean videoMode,
                                   final boolean allowMultiple,
                                   int layoutResId,
                                   final int photoClickId,
                                   final int removeClickId,
                                   final int videoClickId,
                                   final int cancelClickId,
                                   final ProgressListener progressListener) {
        // Stored so that a storage permission grant later reopens the picker with the same
        // options.
        this.videoMode = videoMode;
        this.allowMultiple = allowMultiple;

        Fragment fragment = fragmentRef.get();
        if(fragment == null) return;

        // -1 means no custom layout: a plain list dialog is shown instead
        if (-1 != layoutResId) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setView(layoutResId);

            final AlertDialog dialog = builder.show();

            Window window = dialog.getWindow();
            if(window == null) return;

            View view = window.getDecorView();

            View photoClickView = view.findViewById(photoClickId);
            View removeClickView = view.findViewById(removeClickId);
            View videoClickView = view.findViewById(videoClickId);
            View cancelClickView = view.findViewById(cancelClickId);

            // Only the remove view is hidden when removal is not allowed; the other three always
            // show.
            removeClickView.setVisibility(canRemove ? View.VISIBLE : View.GONE);

            // In the custom layout the views send fixed progress values: photo 0, video 1, remove
            // 2, cancel 3.
            photoClickView.setOnClickListener(v -> {
                progressListener.onProgress(0);
                dialog.dismiss();
            });

            removeClickView.setOnClickListener(v -> {
                progressListener.onProgress(2);
                dialog.dismiss();
            });

            videoClickView.setOnClickListener(v -> {
                progressListener.onProgress(1);
                dialog.dismiss();
            });

            cancelClickView.setOnClickListener(v -> {
                progressListener.onProgress(3);
                dialog.dismiss();
            });

            dialog.show();

        } else {

            // Video mode ignores canRemove; otherwise canRemove outranks allowMultiple. For
            // example, videoMode false, canRemove true and allowMultiple true select
            // photo_options_remove. The tapped item's position becomes the progress value, so each
            // array's order must match the listener's switch cases.
            int menuRes = videoMode ?
                    allowMultiple ? PhotoOptionIds.multi_photo_options_video : PhotoOptionIds.single_photo_options_video :
                    canRemove     ? PhotoOptionIds.photo_options_remove : allowMultiple ? PhotoOptionIds.multi_photo_options : PhotoOptionIds.single_photo_options;

            // Cancel sends 3, which neither options listener handles, so it only closes the
            // dialog.
            AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
                    .setTitle(CameraStringIds.photo_pop_up_title)
                    .setItems(menuRes, (dialogInterface, i) -> progressListener.onProgress(i))
                    .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> progressListener.onProgress(3))

                    .create();



            dialog.show();

        }
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions"})
    private void startCaptureIntent(Intent captureIntent) {
        Fragment fragment = fragmentRef.get();
        if(fragment == null) return;
        if(fragment.getActivity() == null) return;

        // first verify if the capture intent can be resolved
        PackageManager pm = fragment.getActivity().getPackageManager();
        // resolveActivity returns null when no installed app handles the action, and that case is
        // reported as the no-app error.
        ComponentName comp = captureIntent.resolveActivity(pm);

        if (comp == null) {
            reportError(ERROR_NO_CAMERA_APP);
            return;
        }

        // verify CAMERA permission is granted
        try {
            // The runtime CAMERA grant is required only when this app's own manifest lists CAMERA.
            // Otherwise the loop finds no match and capture goes ahead without asking.
            PackageInfo packageInfo = pm.getPackageInfo(
                    fragment.getActivity().getApplicationContext().getPackageName(),
                    PackageManager.GET_PERMISSIONS);

            if(packageInfo.requestedPermissions != null) {
                for (String requestedPermission : packageInfo.requestedPermissions) {
                    if (CAMERA.equals(requestedPermission)) {
                        if (ContextCompat.checkSelfPermission(fragment.getContext(), CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestCameraPermission();
                            return;
                        }
                        break;
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // A failure to read the package info is logged, and capture continues without the
            // permission check.
            e.printStackTrace();
        }

        // create the file that the new photo or video will be saved into
        File captureFile = createOutputFile(MediaStore.ACTION_VIDEO_CAPTURE.equals(captureIntent.getAction()));

        if (null == captureFile) {
            reportError(ERROR_FILE_NOT_CREATED);
            return;
        }

        Uri photoUri = Uri.fromFile(captureFile);
        Uri fileProviderUri = FileProvider.getUriForFile(fragment.getActivity(), fragment.getActivity().getString(CameraStringIds.camera_helper_authority), captureFile);

        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileProviderUri);
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On these versions the output Uri is also placed in ClipData so that the grant flags
            // set below apply to it.
            captureIntent.setClipData(ClipData.newRawUri("", fileProviderUri));
        }
        // setFlags replaces any flags already on the intent and gives the camera app read and
        // write access to the output Uri.
        captureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // remember the output path so that the result can be recovered on Android 5.0
        // (see recoverPhotoResult)

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.getContext().getApplicationContext()).edit();
        // apply writes to disk asynchronously, but the new value is visible in memory at once to
        // getSavedPhotoUri.
        editor.putString(PREF_PHOTO_PATH, photoUri.toString());
        editor.apply();

        // The result comes back to the fragment with CAPTURE_REQUEST_CODE and must be forwarded to
        // onActivityResult.
        fragment.startActivityForResult(captureIntent, CAPTURE_REQUEST_CODE);
    }

    private List<Uri> extractUris(ClipData data) {
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < data.getItemCount(); i++) {
            Uri uri = data.getItemAt(i).getUri();
            // Items whose copy returns null are dropped. For example, three picked items with one
            // failed copy give a list of two, still in pick order.
            Uri outputUri = copyToCache(uri);
            if (null != outputUri) {
                uris.add(outputUri);
            }
        }

        return uris;
    }

    /**
     * retrieve the URI of the saved image. This gets used in the activity result if there
     * is any usual Android activity weirdness that prevents the result from otherwise materializing.
     */
    private Uri getSavedPhotoUri() {
        Fragment fragment = fragmentRef.get();
        if(fragment == null) return Uri.parse("");
        String photoPath = PreferenceManager.getDefaultSharedPreferences(fragment.getContext().getApplicationContext()).getString(PREF_PHOTO_PATH, "");

        return Uri.parse(photoPath);
    }

    /**
     * in case the normal result was not RESULT_OK, and we are on Lollipop, check if
     * the photo was actually saved and would be usable.
     *
     * @param requestCode The original code used for the request
     */
    private void recoverPhotoResult(int requestCode) {

        CaptureListener listener = listenerRef.get();
        if(listener == null) return;

        // Recovery runs only on API 21 exactly, and only for capture requests. A cancelled pick,
        // or a failed capture on any other version, reports the generic error.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP &&
                requestCode == CAPTURE_REQUEST_CODE) {

            Uri photoUri = getSavedPhotoUri();

            File captureFile = new File(photoUri.getPath());

            // createOutputFile made the file empty before the capture started, so a non-zero
            // length shows that the camera app actually wrote into it.
            if (captureFile.exists() && captureFile.length() > 0) {

                listener.onImageCaptured(photoUri);
                return;
            }
        }
        reportError(ERROR_RESULT_NOT_OK);
    }


    private void reportError(int err) {
        int msgId;

        // Maps an internal code to a string resource id; for example,
        // ERROR_MISSING_CAMERA_PERMISSION gives camera_error_permission. ERROR_RESULT_NOT_OK and
        // unknown codes share camera_error_generic.
        switch (err) {
            case ERROR_FILE_NOT_CREATED:
                msgId = CameraStringIds.camera_error_file_create;
                break;

            case ERROR_NO_CAMERA_APP:
                msgId = CameraStringIds.camera_error_no_app;
                break;

            case ERROR_RESULT_NOT_OK:
                msgId = CameraStringIds.camera_error_generic;
                break;

            case ERROR_MISSING_CAMERA_PERMISSION:
                msgId = CameraStringIds.camera_error_permission;
                break;

            default:
                msgId = CameraStringIds.camera_error_generic;
                break;
        }


        CaptureListener listener = listenerRef.get();
        if(listener == null) return;

        // Errors reach the caller through onProgress, which here receives a string resource id
        // rather than a progress amount.
        listener.onProgress(msgId);
    }


    private void launchStorageIntent(final Intent storageIntent) {
        Fragment fragment = fragmentRef.get();
        if (fragment == null) return;

        // Ensure READ_EXTERNAL_STORAGE is present
        if (ContextCompat.checkSelfPermission(fragment.getContext(), READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The method returns after the request, and the caller's intent is not kept.
            // onRequestPermissionsResult later builds a new one from videoMode and allowMultiple.
            requestStoragePermission();
            return;
        }

        // Ensure the intent can be resolved
        PackageManager packageManager = fragment.getActivity().getPackageManager();
        ComponentName comp = storageIntent.resolveActivity(packageManager);

        // A missing picker reports the same camera_error_no_app message as a missing camera app.
        if (null == comp) {
            // no app can handle the content request, notify the caller
            reportError(ERROR_NO_CAMERA_APP);
            return;
        }

        fragment.startActivityForResult(storageIntent, GALLERY_PICKER_REQUEST_CODE);
    }

    private void pickImages(boolean allowMultipleImages) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        if (allowMultipleImages) {
            // With this extra, a picker may return several items in ClipData instead of a single
            // data Uri.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        launchStorageIntent(intent);
    }

    private void pickImagesAndVideos(boolean allowMultipleImagesAndOrVideos) {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{ "image/*", "video/*" });
        intent.setAction(Intent.ACTION_GET_CONTENT);

        if (allowMultipleImagesAndOrVideos) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        launchStorageIntent(intent);
    }


    /**
     * Available menu items:
     *   0 - take_photo
     *   1 - choose_photo
     *   2 - remove_photo
     */
    private ProgressListener photoOptionsListener = progress -> {
        // The progress value is the tapped list item's position. Case 2, the remove item, is
        // reported through onCancel, and value 3 from the cancel button matches no case.
        switch(progress) {
            case 0:
                launchImageCapture();
                break;

            case 1:
                pickImages(allowMultiple);
                break;

            case 2:
                listenerRef.get().onCancel();
                break;
        }
    };

    /**
     * Available menu items:
     *  0 - take_photo
     *  1 - take_video
     *  2 - choose
     */
    private ProgressListener videoOptionsListener = progress -> {
        // Video mode has no remove item. Case 2 opens a picker for both images and videos, and
        // value 3 from cancel matches no case.
        switch(progress) {
            case 0:
                launchImageCapture();
                break;

            case 1:
                launchVideoCapture();
                break;

            case 2:
                pickImagesAndVideos(allowMultiple);
                break;
        }
    };

    public void showPhotoOptions(boolean canRemove) {
        showMediaOptions(canRemove, false);
    }

    public void showMediaOptions(boolean canRemove, boolean videoMode) {
        showOptions(canRemove, videoMode, false);
    }

    /**
     * Both paths pass -1 for the layout and every view id, so the plain list dialog is always
     * used. videoMode chooses which listener interprets the tapped item.
     */
    public void showOptions(boolean canRemove, boolean videoMode, boolean allowMultipleImagesAndOrVideos) {
        if (videoMode) {
            showOptionsDialog(canRemove, videoMode, allowMultipleImagesAndOrVideos, -1, -1, -1, -1, -1, videoOptionsListener);
        } else {
            showOptionsDialog(canRemove, videoMode, allowMultipleImagesAndOrVideos, -1, -1, -1, -1, -1, photoOptionsListener);
        }
    }

    public void setListener(CaptureListener listener) {
        // Must be called before any result or permission callback is forwarded, because those read
        // listenerRef.
        this.listenerRef = new WeakReference<>(listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = fragmentRef.get();
        // Without a fragment or a listener, the result is dropped with no callback.
        if(fragment == null) return;

        CaptureListener listener = listenerRef.get();
        if(listener == null) return;

        if (resultCode != RESULT_OK) {
            // Every non-OK result, including a cancelled gallery pick, goes to recovery. Recovery
            // reports the generic error unless a Lollipop capture actually produced a file.
            recoverPhotoResult(requestCode);
            return;
        }

        Uri photoUri = null;

        if (requestCode == CAPTURE_REQUEST_CODE) {
            // No copy is made here, because the camera app wrote directly into the cache file
            // whose path was saved before launch.
            photoUri = getSavedPhotoUri();
        } else if (requestCode == GALLERY_PICKER_REQUEST_CODE) {

            Uri singleImageUri = data.getData();
            ClipData multiImageUri = data.getClipData();
            // copy the file into the app cache
            if (null == singleImageUri && null == multiImageUri) {
                // Passes the raw code 4, not a string resource id as reportError would.
                listener.onProgress(ERROR_FILE_NO_SELECTED);
                return;
            } else if (allowMultiple && null != multiImageUri) {
                List<Uri> uris = extractUris(multiImageUri);

                // A MultiCaptureListener gets the whole list in one call; any other listener gets
                // one onImageCaptured call per Uri.
                if(listener instanceof MultiCaptureListener) {
                    MultiCaptureListener multiCaptureListener = (MultiCaptureListener) listener;
                    multiCaptureListener.onImagesCaptured(uris);
                } else {
                    for (Uri uri : uris) {
                        listener.onImageCaptured(uri);
                    }
                }

                return;
            }

            photoUri = copyToCache(data.getData());
        }

        // A RESULT_OK with any other request code reaches this line with photoUri still null.
        listener.onImageCaptured(photoUri);
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (GALLERY_PERMISSION_REQUEST_CODE != requestCode && CAMERA_PERMISSION_REQUEST_CODE != requestCode) {
            return;
        }

        // Only the first result is checked, because each request here asks for a single
        // permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (GALLERY_PERMISSION_REQUEST_CODE == requestCode) {
                if (videoMode) {
                    pickImagesAndVideos(allowMultiple);
                } else {
                    pickImages(allowMultiple);
                }
            } else {
                // A camera grant relaunches the capture that was last requested.
                if (videoCapture) {
                    launchVideoCapture();
                } else {
                    launchImageCapture();
                }
            }
        } else {
            // A denied or empty result reports camera_error_permission for both the camera request
            // and the storage request.
            reportError(ERROR_MISSING_CAMERA_PERMISSION);
        }
    }
}
