/*
 * Binds an OptedOutFragment to its layout by filling its optedOutText field. It also wires
 * debounced clicks from the send-message and cancel buttons to the fragment's handlers. unbind may
 * run once and clears that field and both listeners.
 */
package app.meta.student.ui.fragment.login;

import android.view.View;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class OptedOutFragment_ViewBinding implements Unbinder {
  private OptedOutFragment target;

  private View sendMessageButton;

  private View cancelButton;

  public OptedOutFragment_ViewBinding(final OptedOutFragment target, View source) {
    this.target = target;

    // The text view is only stored in the fragment and gets no listener, so unbind clears the
    // field but keeps no view reference of its own for it.
    target.optedOutText = Utils.findRequiredViewAsType(source, R.id.opted_out_textView, "field 'optedOutText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send_message_button, "method 'onSendMessageButtonClicked'");
    sendMessageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendMessageButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelButtonClicked'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OptedOutFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optedOutText = null;

    sendMessageButton.setOnClickListener(null);
    sendMessageButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
