/*
 * Runs the session plan screen as a view driven by a FreeSessionPresenter; each callback either
 * toggles one group's visibility, fills text views, or wires the permission switch. setupViews
 * installs a vertical list backed by a SessionAdapter, and showSessions hands it each new list.
 * clearSessions instead shows the empty-history text and takes the list out of layout.
 * hideSessions wires the switch so every change of its state calls the presenter's
 * openUniversityInfo. showSessionListError leaves the screen through the Navigator singleton's
 * showMetaPermission.
 */
package app.meta.student.ui.fragment.setting;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.adapter.SessionAdapter;
import app.meta.student.presentation.profile.FreeSessionPresenter;
import app.meta.student.ui.charge.SessionListView;
import app.meta.student.domain.entity.Session;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;

import java.util.List;

public final class SessionPlanFragment extends ListenerFragment<FreeSessionPresenter>
    implements SessionListView {

  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.institution_name_text) TextView institutionNameTextView;
  @BindView(R.id.remaining_sessions_text) TextView remainingSessionsTextView;
  @BindView(R.id.free_sessions_title_text) TextView freeSessionsTitleTextView;
  @BindView(R.id.free_sessions_body_text) TextView freeSessionsBodyTextView;
  @BindView(R.id.free_sessions_notice_text) TextView freeSessionsNoticeTextView;
  @BindView(R.id.remaining_sessions_views) Group remainingSessionsViews;
  @BindView(R.id.free_sessions_views) Group freeSessionsViews;
  @BindView(R.id.meta_permission_switch) Switch metaPermissionSwitch;
  @BindView(R.id.history_empty_text) TextView historyEmptyText;

  /**
   * Created in setupViews, so showSessions relies on setupViews having run first.
   */
  private SessionAdapter sessionPlanAdapter;

  public static SessionPlanFragment newInstance() {
    return new SessionPlanFragment();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_session_plan;
  }

  @Override protected String getTitle() {
    return getString(R.string.my_session_plan_history);
  }

  @Override protected void setupViews() {
    super.setupViews();
    setListenerValue(R.drawable.ic_arrow_back);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    sessionPlanAdapter = new SessionAdapter();
    recyclerView.setAdapter(sessionPlanAdapter);
  }

  @Override protected FreeSessionPresenter createPresenter() {
    return FreeSessionPresenter.create();
  }

  @Override public void clearSessions() {
    // Only changes visibility: the adapter keeps the last list it received, and no method in this
    // class sets the list visible again.
    historyEmptyText.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
  }

  @Override public void showSessions(List<Session> courses) {
    sessionPlanAdapter.setSessions(courses);
  }

  @Override public void hideSessions() {
    // Replaces any earlier listener. The new checked state is ignored; each toggle simply calls
    // openUniversityInfo.
    metaPermissionSwitch.setOnCheckedChangeListener(
        (compoundButton, isChecked) -> getPresenter().openUniversityInfo());
  }

  @Override public void refreshSessions() {
    remainingSessionsViews.setVisibility(View.VISIBLE);
  }

  @Override public void showSessionFilter(String sessionPlanUsed, String disabledTerm) {
    // sessionPlanUsed fills the format argument of remaining_sessions_text, while disabledTerm is
    // shown as given in the institution name field.
    remainingSessionsTextView.setText(getString(R.string.remaining_sessions_text, sessionPlanUsed));
    institutionNameTextView.setText(disabledTerm);
  }

  @Override public void showSessionPair(String sessionName, String sessionValue) {
    freeSessionsTitleTextView.setText(sessionName);
    freeSessionsBodyTextView.setText(sessionValue);
  }

  @Override public void reloadSessions() {
    freeSessionsViews.setVisibility(View.VISIBLE);
  }

  @Override public void showSessionTitleList(String message) {
    // The notice is set only while the free-sessions group is visible, so reloadSessions has to
    // run first; otherwise the message is dropped, not kept for later.
    if (freeSessionsViews.getVisibility() == View.VISIBLE) {
      freeSessionsNoticeTextView.setText(message);
      freeSessionsNoticeTextView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A Switch calls its checked listener whenever setChecked changes the state. Once hideSessions
   * has run, this call therefore also reaches openUniversityInfo.
   */
  @Override public void setSessionsEnabled(boolean enabled) {
    metaPermissionSwitch.setChecked(enabled);
  }

  @Override public void showSessionListError(String errorMessage) {
    // The error is not shown inside this fragment; the message goes to the Navigator's
    // showMetaPermission screen.
    Navigator.getInstance().showMetaPermission(errorMessage);
  }

  @Override public void showSessionsEmpty() {
    metaPermissionSwitch.setVisibility(View.VISIBLE);
  }
}
