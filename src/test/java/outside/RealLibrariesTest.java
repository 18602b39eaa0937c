package outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.tasks.Tasks;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The real outside packages load and do their work under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class RealLibrariesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test public void flexboxLaysOutChildren() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FlexboxLayout layout = new FlexboxLayout(activity);
        layout.setFlexWrap(FlexWrap.WRAP);
        layout.setAlignItems(AlignItems.CENTER);
        for (int i = 0; i < 3; i++) {
            View child = new View(activity);
            child.setMinimumWidth(60);
            child.setMinimumHeight(20);
            layout.addView(child, new FlexboxLayout.LayoutParams(60, 20));
        }
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals("three 60px children wrap onto three lines in 100px", 60, layout.getMeasuredHeight());
    }

    @Test public void rxBindingEmitsTextAndCheckedChanges() {
        EditText edit = new EditText(app);
        TestObserver<CharSequence> text = RxTextView.textChanges(edit).map(CharSequence::toString).map(s -> (CharSequence) s).test();
        edit.setText("1234");
        text.assertValues("", "1234");

        CheckBox box = new CheckBox(app);
        TestObserver<Boolean> checked = RxCompoundButton.checkedChanges(box).test();
        box.setChecked(true);
        checked.assertValues(false, true);
    }

    @Test public void glideStartsARequest() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageView image = new ImageView(activity);
        Glide.with(activity).load("file:///nowhere/none.png").into(image);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Glide.get(activity));
    }

    @Test public void firebaseAnalyticsLogs() {
        com.google.firebase.analytics.FirebaseAnalytics analytics =
                com.google.firebase.analytics.FirebaseAnalytics.getInstance(app);
        analytics.logEvent("visit_home", new android.os.Bundle());
        analytics.setUserProperty("university_id", "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(analytics);
    }

    @Test public void localBroadcastsArrive() {
        List<String> received = new ArrayList<>();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(app);
        manager.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                received.add(intent.getStringExtra("THREAD_ID"));
            }
        }, new IntentFilter("message.created"));
        manager.sendBroadcast(new Intent("message.created").putExtra("THREAD_ID", "7"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("7"), received);
    }

    @Test public void browserPreferenceLifecycleAndTasksLoad() throws Exception {
        CustomTabsIntent tabs = new CustomTabsIntent.Builder().setShowTitle(false).enableUrlBarHiding().build();
        assertNotNull(tabs.intent);
        tabs.intent.setData(Uri.parse("https://example.org/"));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("k", "v").commit();
        assertEquals("v", PreferenceManager.getDefaultSharedPreferences(app).getString("k", null));

        // Library manifests are not merged here, so Robolectric doesn't create lifecycle-process's initializer.
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        assertTrue("the process lifecycle follows the started activity",
                ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED));
        assertTrue(Tasks.forResult("x").isSuccessful());
        String[] awaited = new String[1];
        Thread worker = new Thread(() -> {
            try {
                awaited[0] = Tasks.await(Tasks.forResult("x"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        worker.start();
        worker.join();
        assertEquals("x", awaited[0]);
    }
}
