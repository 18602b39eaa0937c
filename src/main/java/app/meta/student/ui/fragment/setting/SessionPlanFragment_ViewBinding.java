/*
 * Binds the ten view fields of SessionPlanFragment from the inflated layout and clears them again.
 * The constructor looks up each id in source and casts the view to the field's type, so a missing
 * or mistyped view fails at bind time. unbind drops the fragment reference first and then nulls
 * every field, so the fragment must not use its views after unbind. Calling unbind a second time
 * throws.
 */
package app.meta.student.ui.fragment.setting;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SessionPlanFragment_ViewBinding implements Unbinder {
  private SessionPlanFragment target;

  public SessionPlanFragment_ViewBinding(SessionPlanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // quoted field name is only used in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.institutionNameTextView = Utils.findRequiredViewAsType(source, R.id.institution_name_text, "field 'institutionNameTextView'", TextView.class);
    target.remainingSessionsTextView = Utils.findRequiredViewAsType(source, R.id.remaining_sessions_text, "field 'remainingSessionsTextView'", TextView.class);
    target.freeSessionsTitleTextView = Utils.findRequiredViewAsType(source, R.id.free_sessions_title_text, "field 'freeSessionsTitleTextView'", TextView.class);
    target.freeSessionsBodyTextView = Utils.findRequiredViewAsType(source, R.id.free_sessions_body_text, "field 'freeSessionsBodyTextView'", TextView.class);
    target.freeSessionsNoticeTextView = Utils.findRequiredViewAsType(source, R.id.free_sessions_notice_text, "field 'freeSessionsNoticeTextView'", TextView.class);
    target.remainingSessionsViews = Utils.findRequiredViewAsType(source, R.id.remaining_sessions_views, "field 'remainingSessionsViews'", Group.class);
    target.freeSessionsViews = Utils.findRequiredViewAsType(source, R.id.free_sessions_views, "field 'freeSessionsViews'", Group.class);
    target.metaPermissionSwitch = Utils.findRequiredViewAsType(source, R.id.meta_permission_switch, "field 'metaPermissionSwitch'", Switch.class);
    target.historyEmptyText = Utils.findRequiredViewAsType(source, R.id.history_empty_text, "field 'historyEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    SessionPlanFragment target = this.target;
    // The target field doubles as the bound flag: null means unbind already ran, so a repeat call
    // fails fast instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.institutionNameTextView = null;
    target.remainingSessionsTextView = null;
    target.freeSessionsTitleTextView = null;
    target.freeSessionsBodyTextView = null;
    target.freeSessionsNoticeTextView = null;
    target.remainingSessionsViews = null;
    target.freeSessionsViews = null;
    target.metaPermissionSwitch = null;
    target.historyEmptyText = null;
  }
}
