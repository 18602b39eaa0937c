/*
 * Connects the four session row text views of a SessionViewHolder to their views in the row
 * layout, and lets them be released again. The constructor fills each field from source; unbind
 * drops the holder reference first and then nulls each field, so a second unbind throws
 * IllegalStateException.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SessionViewHolder_ViewBinding implements Unbinder {

  private SessionViewHolder target;

  public SessionViewHolder_ViewBinding(SessionViewHolder target, View source) {
    this.target = target;

    // Each lookup fails during construction if the id is absent from source or the view is not a
    // TextView; the quoted field name goes into that error.
    target.sessionDateTextView = Utils.findRequiredViewAsType(source, R.id.session_date_text, "field 'sessionDateTextView'", TextView.class);
    target.providerNameTextView = Utils.findRequiredViewAsType(source, R.id.provider_name_text, "field 'providerNameTextView'", TextView.class);
    target.sessionTypeTextView = Utils.findRequiredViewAsType(source, R.id.session_type_text, "field 'sessionTypeTextView'", TextView.class);
    target.sessionLengthTextView = Utils.findRequiredViewAsType(source, R.id.session_length_text, "field 'sessionLengthTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SessionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sessionDateTextView = null;
    target.providerNameTextView = null;
    target.sessionTypeTextView = null;
    target.sessionLengthTextView = null;
  }
}
