/*
 * Connects a BillingDetailsFragment to its inflated layout. The constructor looks up six text
 * views by id in the source view and stores each one in the matching fragment field, and unbind
 * drops those references again. The binder keeps the fragment it filled so that unbind can null
 * exactly those fields, and a second unbind finds no target and throws.
 */
package app.meta.student.ui.fragment.setting;

import android.view.View;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class BillingDetailsFragment_ViewBinding implements Unbinder {
  private BillingDetailsFragment target;

  public BillingDetailsFragment_ViewBinding(BillingDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the layout has no view with that id or the
    // view is not a TextView, so the layout and these fields must stay in step.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.billing_detail_name_text, "field 'nameTextView'", TextView.class);
    target.practiceTextView = Utils.findRequiredViewAsType(source, R.id.billing_detail_practice_text, "field 'practiceTextView'", TextView.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.billing_detail_amount_text, "field 'amountTextView'", TextView.class);
    target.paymentMethodTextView = Utils.findRequiredViewAsType(source, R.id.billing_detail_payment_method_text, "field 'paymentMethodTextView'", TextView.class);
    target.paidOnTextView = Utils.findRequiredViewAsType(source, R.id.billing_detail_paid_on_text, "field 'paidOnTextView'", TextView.class);
    target.summaryTextView = Utils.findRequiredViewAsType(source, R.id.billing_detail_summary_text, "field 'summaryTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BillingDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.practiceTextView = null;
    target.amountTextView = null;
    target.paymentMethodTextView = null;
    target.paidOnTextView = null;
    target.summaryTextView = null;
  }
}
