/*
 * Single-activity host: afterViewCreated attaches Navigator to the fragment container, then each
 * launch or new intent is unpacked into deep link, local notification and push calls on
 * NudgePresenter. The presenter answers through the NudgeScreenView callbacks, which mostly
 * forward to Navigator or open a nudge dialog. The ActionBarHost callbacks let the hosted screens
 * set the logo, elevation, title and up icon. The only state is the open nudge dialog, which
 * resetView dismisses before a new one is shown and on destroy, just before Navigator is detached.
 */
package app.meta.student.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.meta.student.R;
import app.meta.student.contract.BackPressHandler;
import app.meta.student.core.Navigator;
import app.meta.student.core.host.ActionBarHost;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.Nudge;
import app.meta.student.presenter.NudgePresenter;
import app.meta.student.presenter.view.NudgeScreenView;
import app.mvp.MvpActivity;

/**
 * The launcher activity: hosts every screen in one fragment container driven by Navigator, routes
 * the first screen through NudgePresenter and drives the action bar for the fragments.
 */
public class MainActivity extends MvpActivity<NudgePresenter> implements ActionBarHost, NudgeScreenView {

    /**
     * The nudge dialog on screen, or null; kept so that a second nudge or onDestroy can dismiss it
     * first.
     */
    private AlertDialog nudgeDialog;

    @Override
    protected NudgePresenter createPresenter() {
        return NudgePresenter.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getLoadingMessageId() {
        return 0;
    }

    @Override
    protected void afterViewCreated() {
        // Navigator is attached before handleIntent, since the presenter's answers to the intent
        // may navigate through it.
        Navigator.getInstance().attach(this, getSupportFragmentManager(), R.id.fragment_container);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that
        // launched the activity.
        setIntent(intent);
        AppPreferences.getInstance().setNewIntent(true);
        handleIntent(intent);
    }

    /**
     * Deep link path, local notification extras (LNH_TAG/LNH_DATA) and push payload.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) return;
        // The three sources are independent: one intent may carry a deep link, notification extras
        // and a push payload, and each one present is passed on in this order.
        Uri uri = intent.getData();
        if (uri != null) {
            getPresenter().onLoginIntent(uri.getPathSegments());
        }
        String tag = intent.getStringExtra("LNH_TAG");
        String data = intent.getStringExtra("LNH_DATA");
        // Both extras are required; an intent carrying only one of them is ignored.
        if (tag != null && data != null) {
            getPresenter().saveNudgeId(tag, data);
        }
        String payload = intent.getStringExtra("payload");
        if (payload != null) {
            getPresenter().onPushMessage(payload);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    protected void onPause() {
        // The reverse of onResume: the presenter pauses before super, where it resumes after it.
        getPresenter().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before detaching so no window stays tied to the destroyed
        // activity.
        resetView();
        Navigator.getInstance().detach();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A top fragment that implements BackPressHandler and returns true from isChecked consumes
        // Back; otherwise the default pops the back stack or finishes.
        if (top instanceof BackPressHandler && ((BackPressHandler) top).isChecked()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves exactly like Back, including the fragment check.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ActionBarHost: the screen's logo, action bar raised (false: flat, the screen's own header goes on from it;
    // the bar stays, with the screen's menu), title shown, navigation icon (0 = none).

    @Override
    public void onIndexChanged(int index) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        // index is used as a logo drawable id: 0 hides the logo and home display; any other value
        // shows that drawable.
        actionBar.setDisplayUseLogoEnabled(index != 0);
        actionBar.setDisplayShowHomeEnabled(index != 0);
        if (index != 0) {
            actionBar.setLogo(index);
        }
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        // true uses the elevation from the dimension resource; false sets 0, so the screen's own
        // header continues flat from the bar.
        actionBar.setElevation(enabled ? getResources().getDimension(R.dimen.action_bar_elevation) : 0);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        actionBar.setDisplayShowTitleEnabled(visible);
    }

    @Override
    public void onCountChanged(int count) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        // count is used as the up indicator drawable id: any non-zero id shows Up with that icon,
        // 0 hides Up.
        actionBar.setDisplayHomeAsUpEnabled(count != 0);
        if (count != 0) {
            actionBar.setHomeAsUpIndicator(count);
        }
    }

    // NudgeScreenView

    @Override
    public void showLogin() {
        Navigator.getInstance().showLogin();
    }

    @Override
    public void showNudge(Nudge nudge) {
        // Any earlier nudge dialog is dismissed first, so only one is open at a time.
        resetView();
        // OK and Cancel both hand the same nudge back to the presenter; closing the dialog any
        // other way calls neither.
        nudgeDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_new_nudge)
                .setMessage(R.string.msg_new_nudge)
                .setPositiveButton(R.string.ok, (dialog, which) -> getPresenter().onNudgeAccepted(nudge))
                .setNegativeButton(R.string.cancel, (dialog, which) -> getPresenter().onNudgeCanceled(nudge))
                .show();
    }

    @Override
    public void onNudgeShown() {
    }

    @Override
    public void onPinLockDialogShowing() {
    }

    @Override
    public void openHome() {
        Navigator.getInstance().showHome();
    }

    @Override
    public void openArticle(String articleId) {
        Navigator.getInstance().showBuzzArticle(articleId);
    }

    @Override
    public void onDataReset() {
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    @Override
    public void onAppInitialized() {
        Navigator.getInstance().showLogin();
    }

    @Override
    public void showRegisterAddress() {
        Navigator.getInstance().showSecondaryRegistration(false);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void resetView() {
        // Does nothing when no dialog is open, so repeated calls are harmless.
        if (nudgeDialog != null) {
            nudgeDialog.dismiss();
            nudgeDialog = null;
        }
    }
}
