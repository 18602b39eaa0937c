/*
 * Shows one Session as a list row with four text views: date, provider name, stream type and
 * session length. The constructor binds the views with ButterKnife, so bind(Session) can then be
 * called any number of times to refill the same row when the recycler reuses it.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.domain.entity.Session;
import app.meta.student.util.Formatters;

import butterknife.BindView;
import butterknife.ButterKnife;

public final class SessionViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.session_date_text)
  TextView sessionDateTextView;

  @BindView(R.id.provider_name_text)
  TextView providerNameTextView;

  @BindView(R.id.session_type_text)
  TextView sessionTypeTextView;

  @BindView(R.id.session_length_text)
  TextView sessionLengthTextView;

  //-------------------------------------------------------------------------|
  // Lifecycle
  //-------------------------------------------------------------------------|

  public SessionViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  //-------------------------------------------------------------------------|
  // Public
  //-------------------------------------------------------------------------|

  public void bind(Session session) {
    // The date text comes from Formatters, which takes the whole session; the other three fields
    // are set straight from the session's getters.
    sessionDateTextView.setText(Formatters.formatSessionDate(session));
    providerNameTextView.setText(session.getProviderName());
    sessionTypeTextView.setText(session.getStreamType());
    sessionLengthTextView.setText(session.getSessionLength());
  }
}
