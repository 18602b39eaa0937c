/*
 * Drives the call feature end to end under Robolectric. Each test signs in through the shared
 * start helpers. It then starts a call, either by handing a push payload to the messaging service
 * or by tapping a call button on a provider profile. It captures the call activity from the
 * application's next started intent and builds it with a controller. Assertions read the fragment
 * in the call container, named views, the session's signals and paused state, the publisher's
 * audio and video flags, the audio output mode, the wake lock and records on AppStart's server.
 * The controller field is set by startedCallScreen and reused by leftAndReturnedTo, so that helper
 * needs a captured call screen first.
 */
package app.meta.student.call;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.meta.student.AppStart;
import app.meta.student.MetaFirebaseService;
import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.Student;
import app.meta.student.domain.providerquery.ProviderFilters;
import app.meta.student.net.request.PaginationRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.repository.LoginRepository;
import app.meta.student.ui.activity.MetaCallActivity;
import app.meta.student.ui.fragment.HomeTabsTest;
import app.meta.student.ui.fragment.call.CallQualityFragment;
import app.meta.student.ui.fragment.call.MetaIncomingCallFragment;
import app.meta.student.ui.fragment.call.MetaOngoingCallFragment;
import app.meta.student.ui.fragment.call.MetaOutgoingCallFragment;

import com.google.firebase.messaging.RemoteMessage;
import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;
import com.opentok.android.Session;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Incoming, outgoing and ongoing calls and the call-quality rating, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    /**
     * The two permissions a video call requests, in the order the set-up test expects; an audio
     * call asks only for the first one.
     */
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    /**
     * Controller of the call activity last built by startedCallScreen. Lifecycle steps in the
     * tests go through it, so it is null until a call screen has been captured.
     */
    private ActivityController<MetaCallActivity> call;

    @After
    public void tearDown() throws Exception {
        // The outgoing-call test turns remote joining off so the call waits on the outgoing
        // screen. Session holds this switch statically, so resetting it after each test keeps that
        // setting from carrying into later tests, which expect the remote party to join.
        Session.setRemotePartyJoins(true);
    }

    /** Signed in on Home, on a device with a ringtone that grants the call permissions. */
    private static Activity signedInWithCallPermissions() {
        Activity home = HomeTabsTest.signedInStart();
        Application app = RuntimeEnvironment.getApplication();
        // Registers a 30 000 ms media entry with no preparation delay for the default ringtone
        // URI, so the shadow media player can prepare and play it; the ringing test reads that
        // player back from the incoming fragment.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(30_000, 0));
        // Granting microphone and camera up front lets the call screen go on without a permission
        // request; the set-up test does not use this helper, because it needs to see that request.
        shadowOf(app).grantPermissions(CALL_PERMISSIONS);
        return home;
    }

    /** The screen the app started last (the call screen), run as the system would. */
    private MetaCallActivity startedCallScreen() {
        // Takes the oldest unread started intent from the application's record, so the check below
        // also fails when something other than the call screen was started first.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MetaCallActivity.class.getName(), intent.getComponent().getClassName());
        // Building from that exact intent keeps its extras; setup() runs create, start,
        // post-create, resume and visible, and the controller is kept for the later lifecycle
        // steps.
        call = Robolectric.buildActivity(MetaCallActivity.class, intent).setup();
        AppStart.settle();
        return call.get();
    }

    /** The provider starts a call: its push arrives and the call screen opens. */
    private MetaCallActivity incomingCall(String sessionId) {
        // Delivers the push straight to a service instance. The data block carries the session
        // type and the given id, and meta carries the created event name. In the tests, id "2" is
        // the audio session, because only the microphone is requested, and id "1" is the video
        // session.
        Robolectric.setupService(MetaFirebaseService.class).onMessageReceived(new RemoteMessage.Builder("app")
                .addData("payload", "{\"data\":{\"type\":\"galtavik_sessions\",\"id\":\"" + sessionId + "\"},"
                        + "\"meta\":{\"event_name\":\"galtavik_session.created\"}}").build());
        AppStart.settle();
        // The service starts the call activity itself, so the helper settles first and only then
        // captures that start.
        return startedCallScreen();
    }

    /** The app goes to the background and comes back to the call screen. */
    private void leftAndReturnedTo() {
        // Pause then stop, and restart then resume, mirror the user leaving the app and coming
        // back; the ringing, outgoing and speaker tests check that call state survives this round
        // trip.
        call.pause().stop();
        call.restart().resume();
        AppStart.settle();
    }

    /**
     * The tests compare this fragment's class to tell which call stage is on screen: incoming,
     * outgoing, ongoing or rating.
     */
    private static Fragment screen(MetaCallActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Looks the view up by its id name and casts it, so a view that is not a TextView fails with a
     * ClassCastException.
     */
    private static String text(MetaCallActivity activity, String idName) {
        return ((TextView) AppStart.view(activity, idName)).getText().toString();
    }

    /**
     * A count of one child is how the tests tell that a view for that feed was added to its
     * container.
     */
    private static int feeds(MetaCallActivity activity, String idName) {
        return ((ViewGroup) AppStart.view(activity, idName)).getChildCount();
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(MetaCallActivity activity, String idName) {
        return AppStart.view(activity, idName).getVisibility() == View.VISIBLE;
    }

    @Test
    public void incomingCallPushRingsWithTheProviderThenDeclineHangsUpAndAnswerConnects() {
        signedInWithCallPermissions();
        MetaCallActivity declined = incomingCall("2");
        assertTrue(screen(declined) instanceof MetaIncomingCallFragment);
        assertEquals(declined.getString(R.string.incoming_phone_call), text(declined, "incoming_call_call_text"));
        AppStart.tap(declined, "incoming_call_decline_button");
        // Declining session 2 sends exactly one DECLINE signal on the most recent session and
        // closes the screen.
        assertEquals(List.of("DECLINE"), Session.getLastSession().getSentSignals());
        assertTrue(declined.isFinishing());

        // A second push, for session 1, opens a fresh call screen, and startedCallScreen replaces
        // the controller held in call.
        MetaCallActivity activity = incomingCall("1");
        assertEquals("Dr. Maya Chen PsyD", text(activity, "incoming_call_provider_name_text"));
        assertEquals("Psychologist", text(activity, "incoming_call_provider_title_text"));
        assertEquals("Incoming video call", text(activity, "incoming_call_call_text"));
        AppStart.tap(activity, "incoming_call_pick_up_button");
        assertTrue(screen(activity) instanceof MetaOngoingCallFragment);
        // After answering, the subscriber and publisher containers each hold one view and video is
        // published, since session 1 is a video call.
        assertEquals(1, feeds(activity, "subscriber_feed_render_view"));
        assertEquals(1, feeds(activity, "publisher_feed_render_view"));
        assertTrue(activity.getPublisher().getPublishVideo());
    }

    @Test
    public void outgoingAudioCallFromTheProfileCallsOnWhileTheAppIsLeftUntilTheProviderAnswers() throws Exception {
        Activity home = signedInWithCallPermissions();
        // Reads the stored student by the saved user id on the io scheduler and blocks for it,
        // because the provider page load below needs that student.
        Student student = StudentDao.getInstance().getStudent(AppPreferences.getInstance().getUserId().blockingGet())
                .subscribeOn(Schedulers.io()).blockingGet();
        // Loads the first page, of 20, of mental health providers so provider 1 is known before
        // its profile is shown.
        PaginationRequest page = new PaginationRequest(20);
        page.setPageNumber(1);
        ProviderFilters.loadProvidersPage(ProviderFilters.MENTAL_HEALTH, student, page).blockingGet();
        Navigator.getInstance().showProviderProfile("1");
        AppStart.settle();
        // With remote joining off, the outgoing screen stays up until remotePartyAnswers is called
        // below.
        Session.setRemotePartyJoins(false);

        AppStart.tap(home, "provider_profile_audio_call_button");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        List<Map<String, Object>> sessions = AppStart.server().records("galtavik_sessions");
        // The newest session record on the server is the one this tap created, and its stream_type
        // must be audio.
        Map<?, ?> created = (Map<?, ?>) sessions.get(sessions.size() - 1).get("attributes");
        assertEquals("audio", created.get("stream_type"));
        MetaCallActivity activity = startedCallScreen();
        assertTrue(screen(activity) instanceof MetaOutgoingCallFragment);
        assertEquals("Dr. Maya Chen PsyD", text(activity, "outgoing_call_provider_name_text"));

        // The app is left and returned to before the provider answers, so the pending call must
        // survive the lifecycle round trip.
        leftAndReturnedTo();
        Session.getLastSession().remotePartyAnswers();
        AppStart.settle();
        assertTrue(screen(activity) instanceof MetaOngoingCallFragment);
        // An audio call shows the audio end button, hides the video one and publishes no video.
        assertTrue(shown(activity, "connected_audio_call_end_button"));
        assertFalse(shown(activity, "connected_video_call_end_button"));
        assertFalse(activity.getPublisher().getPublishVideo());
    }

    @Test
    public void callSetUpNeedsASignedInStudentAKnownSessionAndTheMicrophone() {
        // Clearing preferences signs the student out, so the session push that follows cannot be
        // set up and the screen closes with the failure toast.
        AppPreferences.getInstance().clear();
        AppStart.launch();
        MetaCallActivity signedOut = incomingCall("1");
        assertEquals(signedOut.getString(R.string.call_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(signedOut.isFinishing());

        LoginRepository.getInstance().login("alice@students.example", "password123",
                RequestFactory.withStudentDetails()).blockingGet();
        // Signed in again, the unknown session 99 fails the same way.
        MetaCallActivity unknown = incomingCall("99");
        assertEquals(unknown.getString(R.string.call_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(unknown.isFinishing());

        MetaCallActivity audio = incomingCall("2");
        // Without granted permissions, the audio session asks only for the microphone.
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO},
                shadowOf(audio).getLastRequestedPermission().requestedPermissions);
        // Replays a denial of that request into the activity, which then shows the permission
        // error and finishes.
        audio.onRequestPermissionsResult(5983, new String[] {Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(audio.getString(R.string.call_permission_error), ShadowToast.getTextOfLatestToast());
        assertTrue(audio.isFinishing());

        MetaCallActivity video = incomingCall("1");
        // The video session asks for microphone and camera in that order; granting both lets it
        // create a subscriber and stay open.
        assertArrayEquals(CALL_PERMISSIONS, shadowOf(video).getLastRequestedPermission().requestedPermissions);
        video.onRequestPermissionsResult(5983, CALL_PERMISSIONS,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppStart.settle();
        assertNotNull(video.getSubscriber());
        assertFalse(video.isFinishing());
    }

    @Test
    public void ringingCallLeftAndReturnedToRingsOnAndIsAnswered() {
        signedInWithCallPermissions();
        MetaCallActivity activity = incomingCall("1");
        leftAndReturnedTo();
        // Reads the incoming fragment's private mediaPlayer field by reflection, so renaming that
        // field breaks this test; after the round trip the player must still be playing and
        // looping.
        MediaPlayer ringtone = ReflectionHelpers.getField(screen(activity), "mediaPlayer");
        assertTrue(ringtone.isPlaying());
        assertTrue(ringtone.isLooping());

        AppStart.tap(activity, "incoming_call_pick_up_button");
        assertTrue(screen(activity) instanceof MetaOngoingCallFragment);
    }

    @Test
    public void ongoingVideoCallMutesTurnsTheCameraOffGoesPictureInPictureAndLeavesOnASecondBack() {
        signedInWithCallPermissions();
        MetaCallActivity activity = incomingCall("1");
        AppStart.tap(activity, "incoming_call_pick_up_button");
        assertFalse(shown(activity, "connected_audio_call_end_button"));

        // Mute and camera toggle each switch off their flag on the publisher.
        AppStart.tap(activity, "connected_video_call_mute_button");
        assertFalse(activity.getPublisher().getPublishAudio());
        AppStart.tap(activity, "connected_video_call_video_toggle_button");
        assertFalse(activity.getPublisher().getPublishVideo());
        // Pausing the activity pauses the session, and resuming resumes it.
        call.pause();
        assertTrue(Session.getLastSession().isPaused());
        call.resume();
        assertFalse(Session.getLastSession().isPaused());

        // The package manager reports picture-in-picture support first, so the user-leaving hint
        // can put the activity into that mode.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        call.userLeaving();
        assertTrue(activity.isInPictureInPictureMode());

        // The first back press only shows a toast and keeps the call; the second finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.back_press_text), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ongoingAudioCallShowsTheProviderHoldsTheProximityLockAndTogglesTheSpeaker() {
        signedInWithCallPermissions();
        MetaCallActivity activity = incomingCall("2");
        AppStart.tap(activity, "incoming_call_pick_up_button");
        assertTrue(screen(activity) instanceof MetaOngoingCallFragment);
        assertEquals("Dr. Maya Chen PsyD", text(activity, "connected_call_provider_name_text"));
        assertTrue(shown(activity, "connected_call_provider_name_text"));
        assertFalse(shown(activity, "connected_video_call_end_button"));
        // The newest wake lock is the one the audio call took. It starts held, with output on the
        // handset, and ending the call releases it.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        assertEquals(BaseAudioDevice.OutputMode.Handset, AudioDeviceManager.getAudioDevice().getOutputMode());

        AppStart.tap(activity, "connected_audio_call_speaker_button");
        assertEquals(BaseAudioDevice.OutputMode.SpeakerPhone, AudioDeviceManager.getAudioDevice().getOutputMode());
        AppStart.tap(activity, "connected_audio_call_end_button");
        assertFalse(lock.isHeld());
    }

    @Test
    public void speakerTurnedOnStaysOnWhenTheAudioCallIsLeftAndReturnedTo() {
        signedInWithCallPermissions();
        MetaCallActivity activity = incomingCall("2");
        AppStart.tap(activity, "incoming_call_pick_up_button");
        AppStart.tap(activity, "connected_audio_call_speaker_button");
        leftAndReturnedTo();
        // Speaker mode chosen before leaving is still SpeakerPhone after returning.
        assertEquals(BaseAudioDevice.OutputMode.SpeakerPhone, AudioDeviceManager.getAudioDevice().getOutputMode());
    }

    @Test
    public void endingTheCallLeadsToTheRatingWhichReachesTheServer() {
        signedInWithCallPermissions();
        MetaCallActivity activity = incomingCall("1");
        AppStart.tap(activity, "incoming_call_pick_up_button");
        AppStart.tap(activity, "connected_video_call_end_button");
        // Ending a video call swaps in the rating fragment, whose prompt names the provider.
        assertTrue(screen(activity) instanceof CallQualityFragment);
        assertEquals("How was your experience with Dr. Maya Chen PsyD?", text(activity, "provider_rate_text"));

        // Thumbs up posts a session rating at once, with the value 3.0 and a link to session 1.
        AppStart.tap(activity, "call_quality_up_button");
        Map<?, ?> rating = last("galtavik_session_ratings");
        assertEquals(3.0, ((Map<?, ?>) rating.get("attributes")).get("rating"));
        assertEquals("1", related(rating, "galtavik_session"));
        // Four stars and a response time of 2 typed into the days field are sent together. The
        // feedback record gets response_time 2.0 and links to the rating above, and a separate
        // ratings record gets 4.0.
        AppStart.tap(activity, "star_4");
        ((TextView) AppStart.view(activity, "select_days_text")).setText("2");
        AppStart.tap(activity, "send_button");
        Map<?, ?> feedback = last("student_session_feedbacks");
        assertEquals(2.0, ((Map<?, ?>) feedback.get("attributes")).get("response_time"));
        assertEquals(rating.get("id"), related(feedback, "galtavik_session_rating"));
        assertEquals(4.0, ((Map<?, ?>) last("ratings").get("attributes")).get("rating"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Takes the last record in the server's list for that type as the newest; an empty list throws
     * IndexOutOfBoundsException.
     */
    private static Map<?, ?> last(String type) {
        List<Map<String, Object>> records = AppStart.server().records(type);
        return records.get(records.size() - 1);
    }

    /**
     * Reads the id at relationships, then the named relation, then its data; a missing step throws
     * NullPointerException.
     */
    private static Object related(Map<?, ?> record, String name) {
        Map<?, ?> relation = (Map<?, ?>) ((Map<?, ?>) record.get("relationships")).get(name);
        return ((Map<?, ?>) relation.get("data")).get("id");
    }
}
