/*
 * Connects the four billing history text views of a StudentChargeViewHolder to the row layout and
 * releases them again. The constructor fills each field from source by id; unbind nulls its own
 * reference before clearing the fields, so a repeated unbind throws instead of running twice.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class StudentChargeViewHolder_ViewBinding implements Unbinder {

  private StudentChargeViewHolder target;

  public StudentChargeViewHolder_ViewBinding(StudentChargeViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at once if its id is missing from source or the view is not a TextView,
    // naming the field in the message.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.billing_history_name_text, "field 'nameTextView'", TextView.class);
    target.summaryTextView = Utils.findRequiredViewAsType(source, R.id.billing_history_summary_text, "field 'summaryTextView'", TextView.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.billing_history_amount_text, "field 'amountTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.billing_history_date_text, "field 'dateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentChargeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.summaryTextView = null;
    target.amountTextView = null;
    target.dateTextView = null;
  }
}
