package app.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import common.ui.navigation.base.BaseNavigator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * The MVP base layer in a host activity: presenter creation and attach/detach, layout inflation
 * with ButterKnife binding and unbinding, the fragment hooks in order, the loading forwarded to
 * the activity, and BaseNavigator's back stack operations in the host's container.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BaseLayerTest {
    static final List<String> log = new ArrayList<>();

    public static class HostPresenter extends BasePresenter<HostActivity> {
    }

    public static class HostActivity extends MvpActivity<HostPresenter> {
        @Override protected HostPresenter createPresenter() { return new HostPresenter(); }
        @Override protected int getLayoutId() { return android.R.layout.simple_list_item_1; }
        @Override protected int getToolbarId() { return 0; }
        @Override protected int getLoadingMessageId() { return 0; }
    }

    public static class ScreenPresenter extends BasePresenter<ScreenFragment> {
        @Override protected void reload() { log.add("presenter.reload"); }
        @Override protected void onViewAttached() {
            log.add("presenter.attached");
            updateLoading(true);
        }
        @Override protected void onViewDetached() { log.add("presenter.detached"); }
    }

    public static class ScreenFragment extends BaseFragment<ScreenPresenter> {
        TextView label;
        private final String name;

        public ScreenFragment() { this("screen"); }
        ScreenFragment(String name) { this.name = name; }

        @Override protected ScreenPresenter createPresenter() { return new ScreenPresenter(); }
        @Override protected int getLayoutId() { return android.R.layout.simple_list_item_1; }
        @Override protected String getTitle() { return "Title " + name; }
        @Override protected void setupToolbar() { super.setupToolbar(); log.add(name + ".setupToolbar"); }
        @Override protected void setupViews() { log.add(name + ".setupViews bound=" + (label != null)); }
        @Override protected void bindInputs() { log.add(name + ".bindInputs"); }
        @Override protected void beforeViewDestroyed() { log.add(name + ".beforeViewDestroyed"); }
    }

    /** Stands where the first commit's hand-written bindings stand for its fragments. */
    public static class ScreenFragment_ViewBinding implements Unbinder {
        private ScreenFragment target;

        public ScreenFragment_ViewBinding(ScreenFragment target, View source) {
            this.target = target;
            target.label = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'label'", TextView.class);
        }

        @Override public void unbind() {
            target.label = null;
            target = null;
        }
    }

    static class TestNavigator extends BaseNavigator {
        Object context() { return contextReference.get(); }
    }

    private ActivityController<HostActivity> controller;
    private HostActivity activity;
    private TestNavigator navigator;

    @Before
    public void setUp() {
        log.clear();
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        activity = controller.get();
        navigator = new TestNavigator();
        navigator.attach(activity, activity.getSupportFragmentManager(), android.R.id.content);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fragmentRunsItsHooksAndAttachesItsPresenter() {
        navigator.replaceFragmentWithTag(new ScreenFragment("home"), "HOME", false);
        idle();

        assertEquals("[home.setupToolbar, home.setupViews bound=true, home.bindInputs, presenter.reload, presenter.attached]",
                log.toString());
        assertEquals("Title home", activity.getTitle().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.setLoading(false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ScreenFragment home = (ScreenFragment) navigator.getFragmentManager().findFragmentByTag("HOME");
        assertNotNull(home.label);

        log.clear();
        controller.pause().stop();
        assertEquals("[presenter.detached]", log.toString());
        controller.destroy();
        assertTrue(log.contains("home.beforeViewDestroyed"));
        assertNull(home.label);
    }

    @Test
    public void navigatorKeepsTheBackStack() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        navigator.replaceFragmentWithTag(new ScreenFragment("home"), "HOME", false);
        navigator.addFragmentWithTag(new ScreenFragment("first"), "TAG_ALL_EXPLAINERS");
        navigator.addFragment(new ScreenFragment("second"));
        idle();
        assertEquals(2, fragmentManager.getBackStackEntryCount());

        navigator.popBackStackTo("TAG_ALL_EXPLAINERS", false);
        idle();
        assertEquals(1, fragmentManager.getBackStackEntryCount());
        assertNotNull(fragmentManager.findFragmentByTag("TAG_ALL_EXPLAINERS"));

        navigator.showFragment(new ScreenFragment("shown"));
        navigator.replaceFragment(new ScreenFragment("replaced"), true);
        idle();
        assertEquals(3, fragmentManager.getBackStackEntryCount());
        navigator.popBackStack();
        idle();
        assertEquals(2, fragmentManager.getBackStackEntryCount());

        navigator.popBackStackTo("TAG_ALL_EXPLAINERS", true);
        idle();
        assertEquals(0, fragmentManager.getBackStackEntryCount());

        navigator.addFragment(new ScreenFragment("again"));
        idle();
        navigator.clearBackStack();
        idle();
        assertEquals(0, fragmentManager.getBackStackEntryCount());
        assertNotNull(fragmentManager.findFragmentByTag("HOME"));

        navigator.detach();
        assertNull(navigator.getFragmentManager());
        assertNull(navigator.context());
        navigator.popBackStack();
    }
}
