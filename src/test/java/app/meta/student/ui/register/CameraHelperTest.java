/*
 * Runs the sign-up flow to the government-ID step and exercises its photo options: taking a
 * picture with a camera app, or choosing one from the gallery. Robolectric resolves no other apps
 * and grants no permissions by default. Each test therefore registers the activity that answers
 * the capture or pick intent and grants permissions itself. The result the camera or gallery would
 * return is fed back with receiveResult. Success is judged from the latest files and students
 * records on the server, failure from the toast and a disabled save button. Each test signs up
 * with its own phone number.
 */
package app.meta.student.ui.register;

import static app.meta.student.ui.register.RegistrationStepsTest.attributesOfLast;
import static app.meta.student.ui.register.RegistrationStepsTest.on;
import static app.meta.student.ui.register.RegistrationStepsTest.resolving;
import static app.meta.student.ui.register.RegistrationStepsTest.signUpToChecklist;
import static app.meta.student.ui.register.RegistrationStepsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import app.meta.student.AppStart;
import app.meta.student.domain.db.AppPreferences;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The government-ID step's photo options: the camera, its permission and its failures. */
@RunWith(RobolectricTestRunner.class)
public class CameraHelperTest {

    @Before
    public void startSignedOut() {
        // Clears stored preferences so no earlier sign-in or PIN carries into the sign-up flow.
        AppPreferences.getInstance().clear();
    }

    /**
     * Walks from the checklist into the ID step, opens the photo options dialog and clicks the
     * option at that position (0 takes a photo, 1 chooses one, as the callers' comments say).
     */
    private static Activity toPhotoOptions(String phone, int option) {
        Activity a = signUpToChecklist(phone);
        tap(a, "upnext_legal_button");
        tap(a, "legal_explainer_button_next");
        tap(a, "register_legal_id_add_id_text");
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick with a null view still fires the list's item listener for that
        // position.
        options.getListView().performItemClick(null, option, option);
        AppStart.settle();
        return a;
    }

    @Test
    public void governmentIdStepUploadsAPhotoTakenWithTheCamera() throws Exception {
        Activity a = signUpToChecklist("4155550131");
        // Registering a resolver for the capture intent is what lets the app find a camera app;
        // without it the take-photo option fails, as the next test shows.
        Shadows.shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), resolving("com.example.camera"));
        // The camera permission is granted before the tap, so no permission request interrupts the
        // capture.
        Shadows.shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(a, "upnext_legal_button");
        tap(a, "legal_explainer_button_next");
        tap(a, "register_legal_id_add_id_text");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // take a photo
        AppStart.settle();
        // The capture was started for a result, and the shadow records that request so the test
        // can inspect and answer it.
        Intent capture = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo target is shared through the app's file provider as a content uri, not as a
        // raw file path.
        assertEquals("app.meta.student.camerahelper.fileprovider", output.getAuthority());
        // the camera app writes the photo where the shared uri points: the app's cache
        Files.write(new File(a.getCacheDir(), output.getLastPathSegment()).toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // RESULT_OK with no data intent: the app has to read the photo from the file it supplied,
        // not from the result.
        Shadows.shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        AppStart.settle();
        // The add-ID label switches to the change label once a photo is held.
        assertEquals("Change ID", String.valueOf(((android.widget.TextView) on(a, "register_legal_id_add_id_text")).getText()));
        ((Spinner) on(a, "register_legal_id_identification_type_chooser")).setSelection(2);
        AppStart.settle();
        tap(a, "register_legal_id_consent_checkbox");
        tap(a, "register_legal_id_save_button");

        // The upload is stored as a files record with uploaded status, and the student's
        // identification source points to an uploads path.
        assertEquals("uploaded", attributesOfLast("files").get("status"));
        assertTrue(String.valueOf(attributesOfLast("students").get("identification_src")).contains("uploads/"));
    }

    @Test
    public void withoutACameraAppOrWhenThePickIsCancelledTheStudentIsToldAndNothingIsKept() {
        // No resolver is registered, so the helper shows the error toast and starts no activity.
        Activity a = toPhotoOptions("4155550132", 0); // take a photo, no camera app installed
        assertEquals("The image could not be loaded.", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(a).getNextStartedActivityForResult());

        // Reset so the second toast check cannot pass on the toast from the first case.
        ShadowToast.reset();
        // The storage permission is granted for the choose-a-photo path.
        Shadows.shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Shadows.shadowOf(a.getPackageManager()).addResolveInfoForIntent(pick, resolving("com.example.gallery"));
        tap(a, "register_legal_id_add_id_text");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // choose a photo
        AppStart.settle();
        Intent started = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        // A cancelled pick gives the same toast as a missing camera app.
        Shadows.shadowOf(a).receiveResult(started, Activity.RESULT_CANCELED, null);
        AppStart.settle();
        assertEquals("The image could not be loaded.", ShadowToast.getTextOfLatestToast());
        ((Spinner) on(a, "register_legal_id_identification_type_chooser")).setSelection(2);
        tap(a, "register_legal_id_consent_checkbox");
        // Type and consent are set, but without a photo the save button stays disabled.
        assertFalse(on(a, "register_legal_id_save_button").isEnabled()); // no photo
    }
}
