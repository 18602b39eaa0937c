/*
 * Shows one student charge as a billing history row: provider name, summary, formatted amount and
 * formatted date. bindItem sets all four text views on each call, so a recycled row shows only the
 * latest charge; the click listener is handed to the base class.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.domain.entity.StudentCharge;
import app.meta.student.util.Formatters;

import butterknife.BindView;

import app.ui.list.BaseViewHolder;
import app.ui.list.ItemClickListener;

public final class StudentChargeViewHolder extends BaseViewHolder<StudentCharge> {

  @BindView(R.id.billing_history_name_text)
  TextView nameTextView;

  @BindView(R.id.billing_history_summary_text)
  TextView summaryTextView;

  @BindView(R.id.billing_history_amount_text)
  TextView amountTextView;

  @BindView(R.id.billing_history_date_text)
  TextView dateTextView;

  //-------------------------------------------------------------------------|
  // Lifecycle
  //-------------------------------------------------------------------------|

  public StudentChargeViewHolder(View itemView, ItemClickListener<StudentCharge> itemClickListener) {
    super(itemView, itemClickListener);
  }

  //-------------------------------------------------------------------------|
  // Public
  //-------------------------------------------------------------------------|

  @Override
  public void bindItem(StudentCharge item) {
    // Name and summary are shown as stored, while amount and date pass through Formatters, which
    // takes the whole charge rather than a single value.
    nameTextView.setText(item.getProviderName());
    summaryTextView.setText(item.getSummary());
    amountTextView.setText(Formatters.formatChargeAmount(item));
    dateTextView.setText(Formatters.formatChargeDate(item));
  }
}
