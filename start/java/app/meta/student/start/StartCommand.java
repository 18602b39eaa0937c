/*
 * Hosts the app's launcher activity in Robolectric and drives it from standard input, one command
 * a line, printing the screen after each. `run` registers host apps, a fingerprint sensor and
 * server properties, then keeps a stack of activity controllers whose last entry is the screen
 * commands act on. After every command, `settle` lets background work and OkHttp calls finish,
 * `follow` starts or drops activities and answers permission and photo requests, and `show` prints
 * the top screen. `jobs` stands in for the host's job scheduler, using the static `JOBS` map.
 * `HostGeocoder` answers geocoding from the StandInServer held in `server`.
 */
package app.meta.student.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.meta.student.ForegroundLifecycle;
import app.meta.student.MetaFirebaseService;
import app.meta.student.ui.activity.MainActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.PusherStandIn;
import standin.StandInServer;

/**
 * The start command: starts the stand-in servers, runs the app in Robolectric (MetaApp and the
 * launcher activity, as the manifest declares them), then reads commands from standard input, one
 * a line, and prints the screen after each: show, tap ID, scroll ID, swipe ID, type ID TEXT, back, finger, push JSON.
 * Not a test: scripts/start.sh runs it through JUnit only because Robolectric hosts apps that way.
 */
@RunWith(RobolectricTestRunner.class)
// The reminders' scheduler and worker read the host's clock (Robolectric's, as the framework does), which 'wait' moves on.
@Config(shadows = StartCommand.HostGeocoder.class,
        instrumentedPackages = {"app.meta.student.util.IntentExtras", "app.meta.student.MetaScheduleTaskWorker"})
public class StartCommand {

    /** The stand-in server, whose places the host's geocoder knows. */
    private static StandInServer server;

    // JUnitCore runs only the `run` method, so the RobolectricTestRunner named on the class sets
    // up the Android environment; each failure's trace goes to standard error, and the exit code
    // is 0 on success and 1 otherwise, so a calling script can tell them apart.
    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(Request.method(StartCommand.class, "run"));
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Integer.getInteger yields 0 when the standin.port property is unset, and that value is
        // passed to StandInServer.start as is.
        StandInServer rest = StandInServer.start(Integer.getInteger("standin.port", 0));
        PusherStandIn pusher = PusherStandIn.start(0);
        rest.attachPusher(pusher);
        // The static field must be set before anything geocodes, since HostGeocoder reads it from
        // a shadow that has no other way to reach this method's locals.
        server = rest;
        // These properties are set before the first activity is built below, so anything the app
        // reads from them at start-up already sees the servers' addresses.
        System.setProperty("meta.api.base_url", rest.baseUrl());
        System.setProperty("meta.pusher.key", "standin-key");
        System.setProperty("meta.pusher.host", pusher.host());
        System.setProperty("meta.pusher.port", String.valueOf(pusher.port()));

        // The process lifecycle that tells the app it went to the background and came back (its
        // library-manifest provider isn't merged here), with the app's lock observer on it.
        ForegroundLifecycle.start();
        // The providers the app's manifest declares (WorkManager's initializer), as the process starts them.
        app.meta.student.AppStart.startProviders();
        // No Chrome in this host: its custom-tabs service can't be bound (the app then opens links plainly).
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        // The host has a camera app and a gallery; each answers with a small photo (see answerPhotoRequests).
        hostApp(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), "camera");
        // hostApp only makes these intents resolve to a host package; the photo itself is
        // delivered later by answerPhotoRequests when the app starts one for a result.
        hostApp(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "gallery");
        // And a video player, which takes any video link (an article's video).
        android.content.ComponentName player = new android.content.ComponentName("com.example.player", "com.example.player.Main");
        android.content.IntentFilter videos = new android.content.IntentFilter(Intent.ACTION_VIEW);
        videos.addCategory(Intent.CATEGORY_DEFAULT);
        videos.addDataScheme("https");
        videos.addDataType("video/*");
        // The activity is registered before its filter is added, so the filter has an activity to
        // attach to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(player, videos);
        // A dialer, messages, mail and a browser, which take the links the app hands them (e.g. the hotlines).
        String[][] links = {{"dialer", Intent.ACTION_VIEW, "tel"}, {"messages", Intent.ACTION_VIEW, "sms"}, {"messages", Intent.ACTION_SENDTO, "smsto"},
                {"mail", Intent.ACTION_VIEW, "mailto"}, {"mail", Intent.ACTION_SENDTO, "mailto"}, {"browser", Intent.ACTION_VIEW, "http"}, {"browser", Intent.ACTION_VIEW, "https"}};
        // Each row is {name, action, scheme}; addActivityIfNotPresent lets one component
        // (messages, mail, browser) appear in several rows and collect one filter per row, e.g.
        // mail gets both a VIEW and a SENDTO filter for mailto.
        for (String[] link : links) {
            android.content.ComponentName app = new android.content.ComponentName("com.example." + link[0], "com.example." + link[0] + ".Main");
            android.content.IntentFilter filter = new android.content.IntentFilter(link[1]);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme(link[2]);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
        }
        // And a fingerprint sensor with one finger enrolled ('finger', 'finger wrong').
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_FINGERPRINT, true);
        // Shadow.extract reaches the Robolectric shadow behind the real FingerprintManager, whose
        // success and failure the finger command triggers later.
        org.robolectric.shadows.ShadowFingerprintManager fingerprints = org.robolectric.shadow.api.Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        // One enrolled finger, so the app's check for enrolled fingerprints finds some.
        fingerprints.setDefaultFingerprints(1);
        // Activities the app starts (e.g. the call screen from a push) are run on top; a finished
        // one gives the screen back to the one below.
        List<ActivityController<? extends Activity>> activities = new ArrayList<>();
        // The list is used as a stack: index 0 is MainActivity, which follow never removes, and
        // the last entry is the screen every command and show act on; setup() takes it through
        // create, start and resume.
        activities.add(Robolectric.buildActivity(MainActivity.class).setup());
        // The first screen is printed only after the launch's own calls and started activities
        // have settled, just as after each command.
        settle();
        follow(activities);
        show(top(activities));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The loop ends at end of input, after which the two servers are stopped.
        for (String line; (line = in.readLine()) != null; ) {
            // A limit of three pieces keeps spaces in the last word, e.g. "type name Ann Lee"
            // gives {"type", "name", "Ann Lee"}; an empty line gives {""}, which falls to the help
            // text.
            String[] words = line.trim().split(" ", 3);
            // The top activity is read before the command, so a command that starts a new activity
            // still acts on the one that was shown.
            Activity activity = top(activities);
            try {
            switch (words[0]) {
                case "show":
                    break;
                case "tap":
                    // An item the action bar shows (in the bar or its overflow) is selected as a finger does:
                    // through the activity's own menu, whose callback hands it to the activity (then its fragments).
                    android.view.Menu bar = bar(activity);
                    // getIdentifier returns 0 for a name with no id resource, which the next line
                    // treats as "not a menu item".
                    int itemId = activity.getResources().getIdentifier(words[1], "id", activity.getPackageName());
                    // With no shown bar or an unknown id, item is null and the tap falls through
                    // to the views on screen.
                    android.view.MenuItem item = bar == null || itemId == 0 ? null : bar.findItem(itemId);
                    if (item != null && item.isVisible()) {
                        if (!item.isEnabled()) throw new IllegalArgumentException(words[1] + " is disabled");
                        // Flags 0: the menu's own handling runs, the same path a selected item
                        // takes, rather than calling a listener directly.
                        bar.performIdentifierAction(item.getItemId(), 0);
                        break;
                    }
                    // "tap ID N": the N-th (from 1) view with that id on screen, e.g. a row of a list.
                    View tapped = find(activity, words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
                    // As a touch does, the click goes to the first clickable view from there up (a list's row).
                    for (View up = tapped; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
                        // E.g. a tapped TextView inside a clickable list row makes the row the
                        // view that gets clicked; when nothing up the chain is clickable, the
                        // found view itself is clicked.
                        if (up.isClickable()) { tapped = up; break; }
                    }
                    // A touch on a disabled view does nothing (performClick would still run its listener).
                    if (!tapped.isEnabled()) throw new IllegalArgumentException(words[1] + " is disabled");
                    // performClick runs the view's click listener synchronously; its effects on
                    // the server and other screens are picked up by settle and follow below.
                    tapped.performClick();
                    break;
                case "swipe":
                    // "swipe ID [N]": the list row that holds that view is swiped to the left, as a finger does.
                    app.meta.student.AppStart.swipeLeft(find(activity, words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1));
                    break;
                // Without TEXT, "type ID" sets an empty string, clearing the field.
                case "type":
                    ((TextView) find(activity, words[1])).setText(words.length > 2 ? words[2] : "");
                    break;
                case "typecode":
                    // The code the stand-in server last "sent" to that phone number or e-mail address.
                    String code = rest.lastCodeSentTo(words.length > 2 ? words[2] : "");
                    // A null from lastCodeSentTo means no code went to that address, reported
                    // through the catch rather than typing anything.
                    if (code == null) throw new IllegalArgumentException("no code sent to " + (words.length > 2 ? words[2] : ""));
                    ((TextView) find(activity, words[1])).setText(code);
                    break;
                case "scroll":
                    // "scroll ID [N] [up]": a finger's fling on that list (or scrollable view) to its end (or
                    // up, to its start), screen by screen, so its scroll listeners (the endless scroll's) hear each step.
                    String[] scroll = line.trim().split(" ");
                    // The index of N depends on whether "up" is present: "scroll list 2 up" has
                    // four words (more than 3), so N is 2; "scroll list up" has three, so N is 1;
                    // "scroll list 2" has three (more than 2), so N is 2.
                    int direction = scroll[scroll.length - 1].equals("up") ? -1 : 1;
                    View scrolled = find(activity, scroll[1], scroll.length > (direction < 0 ? 3 : 2) ? Integer.parseInt(scroll[2]) : 1);
                    // At most 1000 steps of one view height each, with a minimum of 1 pixel so a
                    // view not yet laid out still moves; the loop stops as soon as the view can't
                    // scroll further that way.
                    for (int i = 0; i < 1000 && scrolled.canScrollVertically(direction); i++) {
                        scrolled.scrollBy(0, direction * Math.max(1, scrolled.getHeight()));
                    }
                    break;
                case "back":
                    // With a dialog open, Back cancels it (if it may be cancelled), not the screen under it.
                    if (dialog() != null) dialog().onBackPressed(); else activity.onBackPressed();
                    break;
                case "choose": // an item of the dialog's list (or of the list a tapped spinner opened), by its text
                    // An open dialog's list wins over a popup's; the dialog is cast to the
                    // AppCompat AlertDialog, so only such dialogs offer a list here.
                    android.widget.ListView list = dialog() != null
                            ? ((androidx.appcompat.app.AlertDialog) dialog()).getListView() : popupList(activity);
                    if (list == null) throw new IllegalArgumentException("no list on screen");
                    int chosen = -1;
                    for (int i = 0; i < list.getCount(); i++) {
                        // substring(7) drops "choose " (seven characters) and compares the rest
                        // with each item's String.valueOf; every equal item is clicked and chosen
                        // keeps the last one's position.
                        if (String.valueOf(list.getItemAtPosition(i)).equals(line.trim().substring(7))) list.performItemClick(null, chosen = i, i);
                    }
                    // A chosen value still at -1 means no item's text matched, so nothing was
                    // clicked.
                    if (chosen < 0) throw new IllegalArgumentException("no item " + line.trim().substring(7));
                    break;
                case "date": // "date YYYY-MM-DD": sets that date on the date picker on screen, as a finger does
                    // The picker's month is zero-based, so the month from the text is reduced by
                    // one, e.g. "03" becomes 2.
                    String[] ymd = words[1].split("-");
                    ((android.app.DatePickerDialog) dialog()).updateDate(Integer.parseInt(ymd[0]),
                            Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                    break;
                case "finger": // the enrolled finger on the sensor; "finger wrong": another one
                    try {
                        // Any IllegalStateException from the shadow is turned into an
                        // IllegalArgumentException, so it is printed with "!!" and the screen
                        // stays as it was.
                        if (words.length > 1 && words[1].equals("wrong")) fingerprints.authenticationFails(); else fingerprints.authenticationSucceeds();
                    } catch (IllegalStateException e) {
                        throw new IllegalArgumentException("the fingerprint sensor isn't listened to");
                    }
                    break;
                case "push":
                    // substring(5) drops "push "; the rest must be a JSON object whose values are
                    // strings, parsed by Moshi into the data map a real message carries.
                    Map<String, String> data = new Moshi.Builder().build().<Map<String, String>>adapter(
                            Types.newParameterizedType(Map.class, String.class, String.class)).fromJson(line.substring(5));
                    // A new service is set up for each push, as the host would start one per
                    // message.
                    MetaFirebaseService service = Robolectric.setupService(MetaFirebaseService.class);
                    // The message is handed straight to onMessageReceived, so the app handles it
                    // as a received Firebase data message.
                    service.onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
                    break;
                case "background":
                    // The student leaves the app: its activity stops and the lifecycle's delay passes.
                    activities.get(activities.size() - 1).pause().stop();
                    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    break;
                case "foreground":
                    // restart() starts it too (a second start() would leave the process lifecycle counting two).
                    activities.get(activities.size() - 1).restart().resume();
                    break;
                case "typing": // "typing THREAD": the thread's provider types (their client's event, through the Pusher stand-in)
                case "reply": // "reply THREAD TEXT": the provider stops typing and sends TEXT (the stand-in server's message, told live)
                    // records("threads") is searched for the thread whose id equals the given
                    // word; a missing one is reported through the catch.
                    Map<?, ?> thread = rest.records("threads").stream().filter(t -> words[1].equals(String.valueOf(t.get("id"))))
                            .findFirst().orElseThrow(() -> new IllegalArgumentException("no thread " + words[1]));
                    // The provider's id is read from the thread's relationships.provider.data.id.
                    Object provider = ((Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) thread.get("relationships")).get("provider")).get("data")).get("id");
                    // The event goes to the thread's presence channel, with typing true for
                    // "typing" and false for "reply", so a reply first ends the typing indicator.
                    pusher.trigger("presence-threads-" + words[1], "client-user.typed", "{\"type\":\"users\",\"id\":\"" + provider
                            + "\",\"meta\":{\"typing\":" + words[0].equals("typing") + "}}");
                    // The reply text is everything after the thread id, since words keeps spaces
                    // in its third piece.
                    if (words[0].equals("reply")) rest.providerReply(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "location": // "location LAT LNG": the host's location provider has a fix there (the fused-location stand-in reads it)
                    // Split fully; at[1] and at[2] are the latitude and longitude as decimal
                    // numbers.
                    String[] at = line.trim().split(" ");
                    android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                    fix.setLatitude(Double.parseDouble(at[1]));
                    fix.setLongitude(Double.parseDouble(at[2]));
                    // The fix is stamped with the current time, so it looks fresh to whatever
                    // reads it.
                    fix.setTime(System.currentTimeMillis());
                    shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
                    break;
                case "wait": // "wait 3d" (or 2h, 30m, 10s): time passes on the host, its clock moves on and the app's due jobs run
                    // jobs() runs first so jobs scheduled just before the wait are noted at the
                    // clock's time before the jump; settle's jobs() after the advance then sees
                    // their delay as passed.
                    jobs();
                    // "3d" becomes "P3D" and "2h" becomes "PT2H", since ISO-8601 durations put
                    // days before the T and hours, minutes and seconds after it.
                    org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.parse((words[1].endsWith("d") ? "P" : "PT") + words[1].toUpperCase()));
                    break;
                default:
                    // continue skips settle and show, so an unknown command leaves the screen
                    // unprinted.
                    System.out.println("commands: show | tap ID [N] | scroll ID [N] [up] | swipe ID [N] | type ID TEXT | typecode ID PHONE-OR-EMAIL | choose TEXT | date YYYY-MM-DD | back | finger [wrong] | push JSON | background | foreground | typing THREAD | reply THREAD TEXT | location LAT LNG | wait 3d");
                    continue;
            }
            } catch (IllegalArgumentException e) {
                // A view that isn't on screen (or a code not sent): said, and the screen stays as it is.
                System.out.println("!! " + e.getMessage());
                // continue skips the refresh, so after an error nothing is printed but the
                // message.
                continue;
            }
            // Every command that went through is followed by the same settle, follow, show
            // sequence as the first screen.
            settle();
            follow(activities);
            show(top(activities));
        }
        // Reached only at end of input; the Pusher server stops before the REST server.
        pusher.stop();
        rest.stop();
    }

    /** Lets the app's background calls finish and their results reach the main thread. */
    private static void settle() throws InterruptedException {
        // Due jobs are started before waiting, so work they trigger is also given time to finish.
        jobs();
        // At least two seconds, and on while calls to the server are under way (up to ten more).
        okhttp3.Dispatcher calls = app.meta.student.api.ApiClient.getHttpClient().dispatcher();
        // The first 20 rounds always run (about two seconds); after that the loop goes on only
        // while OkHttp has running or queued calls, and stops at 120 rounds, e.g. calls done
        // during round 35 end it at i = 35.
        for (int i = 0; i < 20 || (i < 120 && calls.runningCallsCount() + calls.queuedCallsCount() > 0); i++) {
            // The app's clock moves on with the real one, so its delayed steps (e.g. the PIN check) run.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // The real sleep gives OkHttp's threads time to complete calls and post results back
            // to the main looper.
            Thread.sleep(100);
        }
    }

    /** When the host's job scheduler took each job of the app that waits in it (by the host's clock). */
    private static final Map<Integer, Long> JOBS = new java.util.HashMap<>();

    /** The host's job scheduler: notes the jobs the app scheduled and starts those whose delay has passed (WorkManager's job service runs their work). */
    private static void jobs() {
        // The app's scheduler is queried afresh on every call, so jobs it scheduled since the last
        // call show up here.
        android.app.job.JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(android.app.job.JobScheduler.class);
        List<android.app.job.JobInfo> pending = scheduler.getAllPendingJobs();
        // Ids no longer pending are forgotten, so a job that is later scheduled again under the
        // same id has its delay counted from its new first sighting.
        JOBS.keySet().removeIf(id -> pending.stream().noneMatch(job -> job.getId() == id));
        for (android.app.job.JobInfo job : pending) {
            // computeIfAbsent records the clock when a job is first seen; e.g. a job first seen at
            // 1000 ms with a minimum latency of 60000 ms waits until elapsedRealtime reaches
            // 61000.
            if (android.os.SystemClock.elapsedRealtime() < JOBS.computeIfAbsent(job.getId(),
                    id -> android.os.SystemClock.elapsedRealtime()) + job.getMinLatencyMillis()) continue;
            // Cancelling before starting keeps the job out of the next pass, so it is started
            // once.
            scheduler.cancel(job.getId()); // a one-off job leaves the queue as it starts
            // A new SystemJobService receives parameters carrying only the job's id and extras;
            // the other arguments are null, zero or false.
            Robolectric.setupService(androidx.work.impl.background.systemjob.SystemJobService.class).onStartJob(new android.app.job.JobParameters(
                    null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
        }
    }

    // Identity-based set of permission requests already answered: the same request object, still
    // returned by getLastRequestedPermission, is answered once, while a new request with the same
    // permissions is answered again.
    private static final java.util.Set<Object> ANSWERED =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** Starts the activities the app asked for, in order, and drops finished ones. */
    private static void follow(List<ActivityController<? extends Activity>> activities) throws Exception {
        // Drains the queue of started activities, including ones queued by activities started
        // earlier in this loop.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // The system's permission dialog: answered below.
            if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) continue;
            // An intent with no component is implicit; resolveActivity names the host package
            // registered in run, if any.
            if (intent.getComponent() == null) {
                // Another app's screen (a browser, the Play Store, the host's video player): said, and the app stays.
                android.content.pm.ResolveInfo app = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                System.out.println("-- another app opens " + intent.getAction() + " " + intent.getDataString()
                        + (intent.getType() == null ? "" : " (" + intent.getType() + ")") + (app == null ? "" : " in " + app.activityInfo.packageName));
                continue;
            }
            try {
                // Only classes that load are run; a component from another package fails with
                // ClassNotFoundException and is skipped.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // The activity gets the intent it was started with and joins the top of the stack.
                activities.add(Robolectric.buildActivity(type, intent).setup());
            } catch (ClassNotFoundException e) {
                continue; // another app's screen
            }
            // Settling after each start lets the new activity's own calls and started activities
            // be queued before the next intent is taken.
            settle();
        }
        // Photo requests are answered after all starts, so activities started in this round have
        // their requests answered too.
        answerPhotoRequests(activities);
        // A permission the app asks for is allowed, as the user would on the system's dialog.
        for (ActivityController<? extends Activity> controller : activities) {
            Activity activity = controller.get();
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            // Set.add returns false for a request already answered, so a request is granted once.
            if (asked == null || !ANSWERED.add(asked)) continue;
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            System.out.println("-- allowed " + String.join(", ", asked.requestedPermissions));
            // A new int array holds only zeros, which is PERMISSION_GRANTED for every requested
            // permission.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]); // all PERMISSION_GRANTED (0)
            settle();
        }
        // Walking down from the top keeps removals from shifting unvisited entries, and stopping
        // above index 0 always leaves MainActivity as the bottom screen.
        for (int i = activities.size() - 1; i > 0; i--) {
            if (activities.get(i).get().isFinishing() || activities.get(i).get().isDestroyed()) activities.remove(i);
        }
    }

    // A ResolveInfo with only a package and activity name is enough for the intent to resolve to a
    // named host app.
    private static void hostApp(Intent intent, String name) {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.example." + name;
        info.activityInfo.name = info.activityInfo.packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** The host's camera writes a photo where the app's shared uri points (its cache); its gallery hands one over. */
    private static void answerPhotoRequests(List<ActivityController<? extends Activity>> activities) throws Exception {
        for (ActivityController<? extends Activity> controller : activities) {
            Activity activity = controller.get();
            // Each activity's queue of activities started for a result is drained; intents other
            // than camera and gallery are taken off the queue without an answer.
            for (ShadowActivity.IntentForResult asked; (asked = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                // These eight bytes are what the camera writes and the gallery hands over.
                byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
                Intent answer = null;
                if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction())) {
                    // The camera's file is written in the app's cache directory under the last
                    // path segment of EXTRA_OUTPUT, so the app finds it where its uri points if
                    // that uri ends in the file's name.
                    android.net.Uri out = asked.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
                    java.nio.file.Files.write(new java.io.File(activity.getCacheDir(), out.getLastPathSegment()).toPath(), png);
                    answer = new Intent();
                } else if (Intent.ACTION_GET_CONTENT.equals(asked.intent.getAction())) {
                    // The gallery's photo is a temporary file named with the gallery prefix,
                    // returned as a file uri in the result's data.
                    java.io.File photo = java.io.File.createTempFile("gallery", ".png");
                    java.nio.file.Files.write(photo.toPath(), png);
                    answer = new Intent().setData(android.net.Uri.fromFile(photo));
                }
                if (answer == null) continue;
                // Only the gallery's answer carries data, which is how the message tells the two
                // apart.
                System.out.println("-- the host's " + (answer.getData() == null ? "camera" : "gallery") + " returned a photo");
                // The result is delivered to the requesting activity with RESULT_OK, then settled
                // like any other step.
                shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer);
                settle();
            }
        }
    }

    // The last controller in the stack is the screen shown.
    private static Activity top(List<ActivityController<? extends Activity>> activities) {
        return activities.get(activities.size() - 1).get();
    }

    /** The dialog on screen, if any. */
    private static Dialog dialog() {
        // getLatestDialog can return a dismissed dialog; it counts only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The list of a popup window on screen (the one a tapped spinner opens), if any. */
    private static android.widget.ListView popupList(Activity activity) {
        // The shadow's list holds every window added to the activity's window manager; the newest
        // come last, so the search goes backwards.
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            // The activity's own window is skipped, so lists in its layout never count as a popup.
            if (windows.get(i) == activity.getWindow().getDecorView()) continue;
            List<View> lists = new ArrayList<>();
            collectLists(windows.get(i), lists);
            // The first ListView met depth-first is taken as the popup's list.
            if (!lists.isEmpty()) return (android.widget.ListView) lists.get(0);
        }
        return null;
    }

    // Invisible views and everything under them are skipped, like collect.
    private static void collectLists(View view, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.ListView) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectLists(((ViewGroup) view).getChildAt(i), found);
        }
    }

    // Without N, the first match is taken.
    private static View find(Activity activity, String idName) {
        return find(activity, idName, 1);
    }

    private static View find(Activity activity, String idName, int nth) {
        // getIdentifier gives 0 for a name with no app id; the dialog search then tries the
        // platform's ids.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = dialog();
        if (dialog != null) {
            // A dialog's buttons are button1 (positive) and button2 (negative), as Android names them.
            int own = id != 0 ? id : activity.getResources().getIdentifier(idName, "id", "android");
            List<View> views = new ArrayList<>(); // "tap ID N": the N-th, e.g. a row of the dialog's list
            if (own != 0) collect(dialog.getWindow().getDecorView(), own, views);
            // With fewer than nth matches in the dialog, the search goes on to the screen under
            // it.
            if (views.size() >= nth) return views.get(nth - 1);
        }
        // The views on screen come first: a tab's page beside the shown one (or a row scrolled away)
        // holds views with the same ids.
        // Only the top fragment's are reached: the screens under it (still in the window) are covered.
        List<View> mine = new ArrayList<>();
        List<View> found = new ArrayList<>();
        // The top fragment's view bounds the search; without a fragment or its view, the whole
        // window is searched.
        Fragment top = topFragment(activity);
        if (id != 0) collect(top != null && top.getView() != null ? top.getView() : activity.getWindow().getDecorView(), id, mine);
        // found covers the whole window and only picks the error message: a match outside the top
        // fragment means the view is covered rather than absent.
        if (id != 0) collect(activity.getWindow().getDecorView(), id, found);
        // List.sort is stable, so visible views move ahead while keeping their tree order, e.g.
        // with rows 1 to 3 and row 1 scrolled away, N = 1 picks row 2.
        mine.sort(java.util.Comparator.comparing(v -> v.getGlobalVisibleRect(new android.graphics.Rect()) ? 0 : 1));
        if (mine.size() >= nth) return mine.get(nth - 1);
        // e.g. asking for the third of two matches in the whole window gives "no view row 3 on
        // screen"; two matches outside the top fragment and none in it give "row is covered".
        throw new IllegalArgumentException(found.size() < nth ? "no view " + idName + (nth > 1 ? " " + nth : "") + " on screen"
                : idName + (nth > 1 ? " " + nth : "") + " is covered");
    }

    // Depth-first in child order; invisible views and their subtrees are skipped.
    private static void collect(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** The menu of the activity's action bar (the one its delegate prepared, which fragments change), if the bar is shown. */
    private static android.view.Menu bar(Activity activity) {
        // A menu is returned only for an AppCompat activity whose bar is showing and whose
        // action_bar view is a Toolbar; otherwise null, and tap and show ignore the bar.
        androidx.appcompat.app.ActionBar actionBar = activity instanceof androidx.appcompat.app.AppCompatActivity
                ? ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar() : null;
        View toolbar = activity.getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar);
        return actionBar != null && actionBar.isShowing() && toolbar instanceof androidx.appcompat.widget.Toolbar
                ? ((androidx.appcompat.widget.Toolbar) toolbar).getMenu() : null;
    }

    // A fragment with a view replaces the current pick, so the last fragment with a view wins;
    // when none has a view, the first fragment is kept.
    private static Fragment topFragment(Activity activity) {
        Fragment top = null;
        // The cast means the activity must be a FragmentActivity for find or show to work.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (top == null || fragment.getView() != null) top = fragment; // not Glide's headless one
        }
        return top;
    }

    // Count of toasts already printed, so show prints only when the count has grown.
    private static int toastsShown;

    // Identity-based set of notifications already printed; each posted Notification object is
    // printed once.
    private static final java.util.Set<Object> NOTIFIED =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** A title as a screen shows it, quoted; none when there is none. */
    private static String title(CharSequence title) {
        // e.g. "Home" gives " \"Home\"", and null or empty gives "".
        return title == null || title.length() == 0 ? "" : " \"" + title + "\"";
    }

    // The first line names the top fragment's class, or the activity's when there is no fragment,
    // followed by the activity's title.
    private static void show(Activity activity) {
        Fragment top = topFragment(activity);
        System.out.println("== " + (top == null ? activity.getClass().getSimpleName() : top.getClass().getSimpleName())
                + title(activity.getTitle()));
        // The action bar, when it is shown: its title (if shown) and the items shown in it or its overflow.
        android.view.Menu bar = bar(activity);
        if (bar != null) {
            androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar();
            // The bar's title is printed only when DISPLAY_SHOW_TITLE is set among its display
            // options.
            System.out.println("-- action bar" + ((actionBar.getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_SHOW_TITLE) != 0
                    ? title(actionBar.getTitle()) : ""));
            for (int i = 0; i < bar.size(); i++) {
                android.view.MenuItem item = bar.getItem(i);
                // Hidden items are left out; disabled ones are marked, matching what tap refuses.
                if (item.isVisible()) System.out.println("  " + activity.getResources().getResourceEntryName(item.getItemId())
                        + " \"" + item.getTitle() + "\"" + (item.isEnabled() ? "" : " disabled"));
            }
        }
        // Only the top fragment's views are printed, like the ones find reaches.
        print(top == null || top.getView() == null ? activity.getWindow().getDecorView() : top.getView(),
                activity.getResources());
        Dialog dialog = dialog();
        // A popup list is printed only when no dialog is showing, the same precedence choose uses.
        android.widget.ListView list = dialog == null ? popupList(activity) : null;
        if (dialog != null) {
            System.out.println("-- dialog");
            print(dialog.getWindow().getDecorView(), activity.getResources());
        } else if (list != null) {
            // A spinner's open list: its items, for 'choose TEXT'.
            System.out.println("-- list");
            for (int i = 0; i < list.getCount(); i++) System.out.println("  \"" + list.getItemAtPosition(i) + "\"");
        }
        // A toast the app showed since the last screen.
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = org.robolectric.shadows.ShadowToast.shownToastCount();
            System.out.println("-- toast \"" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\"");
        }
        // Each notification the app posted since the last screen.
        for (android.app.Notification posted : shadowOf(activity.getSystemService(android.app.NotificationManager.class)).getAllNotifications()) {
            // Title and text are read from the notification's extras; a missing one prints as
            // null.
            if (NOTIFIED.add(posted)) System.out.println("-- notification \"" + posted.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + "\" \"" + posted.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + "\"");
        }
    }

    /** Which items of a list are on screen, e.g. " (items 2-2 of 2)" for a document's second page. */
    private static String items(androidx.recyclerview.widget.RecyclerView list) {
        // Only lists with an adapter and a LinearLayoutManager get a range; others add nothing.
        if (list.getAdapter() == null || !(list.getLayoutManager() instanceof androidx.recyclerview.widget.LinearLayoutManager)) return "";
        androidx.recyclerview.widget.LinearLayoutManager layout = (androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager();
        // findFirstVisibleItemPosition is -1 when no item is visible, e.g. 3 items all scrolled
        // away give " (3 items, none on screen)"; positions 0 to 4 of 10 give " (items 1-5 of
        // 10)".
        int first = layout.findFirstVisibleItemPosition();
        return first < 0 ? " (" + list.getAdapter().getItemCount() + " items, none on screen)"
                : " (items " + (first + 1) + "-" + (layout.findLastVisibleItemPosition() + 1) + " of " + list.getAdapter().getItemCount() + ")";
    }

    // Prints each visible view with a named id as one line: id name, then text, web address, list
    // range or error; invisible subtrees are skipped whole.
    private static void print(View view, Resources res) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Dialog buttons have platform ids, so they are let through explicitly.
        boolean button = view.getId() == android.R.id.button1 || view.getId() == android.R.id.button2;
        // Views with no id or other platform ids are not printed, but their children still are.
        if (view.getId() != View.NO_ID && (view.getId() > 0x7f000000 || button)) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                    : view instanceof android.webkit.WebView && ((android.webkit.WebView) view).getUrl() != null
                    ? " " + ((android.webkit.WebView) view).getUrl() : ""; // a web page: its address
            // A RecyclerView isn't a TextView, so its empty text is replaced by the range of items
            // on screen.
            if (view instanceof androidx.recyclerview.widget.RecyclerView) text = items((androidx.recyclerview.widget.RecyclerView) view);
            // An error the field or its layout shows.
            CharSequence error = view instanceof TextView ? ((TextView) view).getError()
                    : view instanceof com.google.android.material.textfield.TextInputLayout
                    ? ((com.google.android.material.textfield.TextInputLayout) view).getError() : null;
            if (error != null) text += " error \"" + error + "\"";
            // getResourceEntryName gives the bare name, e.g. button1, the same name tap and type
            // accept.
            System.out.println(res.getResourceEntryName(view.getId()) + text);
        }
        // Children are printed in tree order under their parent, matching the order find counts
        // matches in.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), res);
        }
    }

    /** The host's geocoder (Google's service behind it can't be had here): the address of the stand-in's place nearest the point, within a degree. */
    @Implements(android.location.Geocoder.class)
    public static class HostGeocoder {
        /**
         * Distance is taken with hypot over latitude and longitude degrees, starting from a bound
         * of 1; each place at that bound or closer is put at the front and lowers it, e.g. places
         * at 0.5, 0.8 and 0.2 give [0.2, 0.5].
         */
        @Implementation
        protected List<android.location.Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<android.location.Address> found = new ArrayList<>();
            double nearest = 1;
            for (Map<String, Object> place : server.records("places")) {
                Map<?, ?> at = (Map<?, ?>) place.get("attributes");
                double away = Math.hypot(((Number) at.get("latitude")).doubleValue() - latitude, ((Number) at.get("longitude")).doubleValue() - longitude);
                if (away > nearest) continue;
                nearest = away;
                android.location.Address address = new android.location.Address(java.util.Locale.US);
                address.setAddressLine(0, (String) at.get("address"));
                found.add(0, address);
            }
            // The nearest places come first, and at most maxResults are returned, e.g. 1 gives
            // only the 0.2 one; 0 gives an empty list.
            return found.subList(0, Math.min(maxResults, found.size()));
        }
    }
}
